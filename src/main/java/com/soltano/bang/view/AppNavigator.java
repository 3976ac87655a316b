/*
 * Wraps one Context and uses it to resolve resources (as the ResourceProvider implementation), to
 * read and set media volume, to read this package's version, and to start activities and a
 * service. It also builds system intents for dialing, image picking, camera capture and cropping;
 * the last three go through an Activity passed in by the caller. Several methods cast the Context
 * to Activity or FragmentActivity (for results, fragment transactions and display metrics), so
 * those methods need an activity context. showFragment keeps the visible fragment in a static
 * field shared by every instance, and hides that fragment before adding or showing the target.
 * Most start methods copy a caller's Bundle into the Intent as extras, but two nest it under
 * "data" instead.
 */
package com.soltano.bang.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.model.bean.VideoCommunityListBean;
import com.soltano.bang.presenter.service.DownLoadFileService;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.activity.AboutActivity;
import com.soltano.bang.view.activity.AnswerCardActivity;
import com.soltano.bang.view.activity.BindAccountActivity;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.BuyCourseActivity;
import com.soltano.bang.view.activity.CalendarActivity;
import com.soltano.bang.view.activity.CaptureActivity;
import com.soltano.bang.view.activity.CollegeFeedBackActivity;
import com.soltano.bang.view.activity.CourseBuyDetailActivity;
import com.soltano.bang.view.activity.CourseDetailActivity;
import com.soltano.bang.view.activity.EditorsActivity;
import com.soltano.bang.view.activity.ExerFeedbackActivity;
import com.soltano.bang.view.activity.ExercisesDirectorActivity;
import com.soltano.bang.view.activity.ExercisesListActivity;
import com.soltano.bang.view.activity.ExplainPageActivity;
import com.soltano.bang.view.activity.FeedbackActivity;
import com.soltano.bang.view.activity.GuideActivity;
import com.soltano.bang.view.activity.HelpActivity;
import com.soltano.bang.view.activity.InvitedActivity;
import com.soltano.bang.view.activity.InvitedContactActivity;
import com.soltano.bang.view.activity.LearnWordsActivity;
import com.soltano.bang.view.activity.LearnWordsPlanActivity;
import com.soltano.bang.view.activity.ListenListActivity;
import com.soltano.bang.view.activity.ListenPlayActivity;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.activity.MineCollectionActivity;
import com.soltano.bang.view.activity.ModifyPasswordActivity;
import com.soltano.bang.view.activity.PersonalProfileActivity;
import com.soltano.bang.view.activity.RegisterActivity;
import com.soltano.bang.view.activity.ResetPasswordSecondActivity;
import com.soltano.bang.view.activity.SelectSchoolActivity;
import com.soltano.bang.view.activity.SettingActivity;
import com.soltano.bang.view.activity.SubjectActivity;
import com.soltano.bang.view.activity.VideoInfoActivity;
import com.soltano.bang.view.activity.WebLoginActivityActivity;
import com.soltano.bang.view.activity.WordLevelActivity;
import com.soltano.bang.view.activity.WordMainActivity;
import com.soltano.bang.view.activity.WordsDownloadActivity;
import com.soltano.bang.view.activity.WordsFavoriteActivity;
import com.soltano.bang.view.activity.WordsTestActivity;
import com.soltano.bang.view.activity.WriteFeedBackActivity;
import com.soltano.bang.view.fragment.BaseFragment;
import com.soltano.bang.view.fragment.FragmentFactory;
import com.soltano.bang.view.fragment.VideoCommunityMoreFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 程序的导航跳转activity
 */

public class AppNavigator extends ResourceProvider{
    /**
     * The only source for resources, system services and component starts. The casts in
     * showFragment, getDisplayMetrics and the for-result starts fail with ClassCastException
     * unless this is an Activity.
     */
    private Context context = null;

    /**
     * Fetched on the first volume call and reused after that, so getVolumeInfo and setVolume share
     * one instance.
     */
    private AudioManager audioManager = null;

    private static BaseFragment previousFragment = null;
    /**
     * Holds the fragment that showFragment last added or showed, so the next switch knows which
     * fragment to hide. Because the field is static, a new navigator starts with whatever an
     * earlier instance left here.
     */
    private static BaseFragment currentFragment = null;

    public AppNavigator(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(int resId) {
        // ContextCompat picks the matching platform call for the running API level.
        return ContextCompat.getDrawable(context,resId);
    }

    @Override
    public String getString(int resId){
        return context.getResources().getString(resId);
    }

    @Override
    public Float getDimension(int resId){
        // Resources.getDimension returns the value already converted to pixels for this display,
        // boxed here to fit the Float signature.
        return context.getResources().getDimension(resId);
    }

    @Override
    public int getColor(int resId){
        return context.getResources().getColor(resId);
    }

    public Context getContext(){
        return context;
    }

    /**
     * 获取音量信息
     * @return  索引0为当前音量，1为最大值
     */
    public int[] getVolumeInfo(){
        // Lazy lookup; either volume method may run first.
        if(audioManager == null){
            audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        }
        // Both values come from STREAM_MUSIC, the media stream, not the ringer. A result of {5,
        // 15}, for example, means the volume is at step 5 of 15.
        return new int[]{audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)};
    }

    /**
     * 设置当前音量
     * @param volume
     */
    public void setVolume(int volume){
        if(audioManager == null){
            audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        }
        // Flags of 0 mean the change is applied silently, with no system volume panel and no
        // feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
    }

    /**
     * fragment切换显示
     *
     * @param tag
     */
    public void showFragment(String tag, int fragmentByID) {
        //不显示了
        if (((Activity)context).isFinishing())
            return;

        //1.找到tag对饮的fragment
        BaseFragment fragment = (BaseFragment) ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(tag);

        // No fragment with this tag is in the activity's support manager yet. One is created from
        // the tag and added into the container fragmentByID, and the old current fragment is
        // hidden in the same transaction, so only the new one stays visible.
        if (fragment == null) {
            //没有找到
            //根据tag创建fragment
            fragment = FragmentFactory.createFragment(tag);

            if (fragment == null) {
                // Fails fast with the tag in the message instead of passing a null fragment to the
                // transaction.
                throw new NullPointerException("you should create a new Fragment by Tag" + tag);
            }

            //开启事物
            FragmentTransaction transation = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();

            //添加
            transation.add(fragmentByID, fragment, tag);

            // On the first switch nothing is current, so there is nothing to hide.
            if (currentFragment != null) {
                //隐藏
                transation.hide(currentFragment);
            }

            //提交事物、
            transation.commitAllowingStateLoss();

            // commitAllowingStateLoss only schedules the transaction, so this field records the
            // requested state before the manager has applied it.
            currentFragment = fragment;

        } else {
            //有fragment
            if (currentFragment != fragment) {

                // Reached only when the tag was found and a different fragment is current; if the
                // found fragment is already current, the method does nothing. Here the found
                // fragment is not added, so it is added like a new one. This path uses plain
                // commit, which throws IllegalStateException if the activity has already saved its
                // state.
                if (!fragment.isAdded()) {
                    //隐藏当前的，添加现在的
                    FragmentTransaction transation = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                    if (currentFragment != null) {
                        //隐藏
                        transation.hide(currentFragment);
                    }
                    //添加fragment
                    transation.add(fragmentByID, fragment, tag);

                    transation.commit();
                    currentFragment = fragment;

                } else {
                    //隐藏当前的，显示现在的
                    if (fragment.isHidden()) {
                    }
                    // The found fragment is already added, so the current one is hidden and the
                    // found one shown. show works whether or not the found fragment was hidden
                    // before.
                    FragmentTransaction transation = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                    if (currentFragment != null) {
                        //隐藏
                        transation.hide(currentFragment);
                    }
                    transation.show(fragment).commit();
                    // Set in every branch that changes the visible fragment, which keeps the next
                    // call's hide step correct.
                    currentFragment = fragment;

                }
            }
        }
    }

    public DisplayMetrics getDisplayMetrics(){
        // Filled fresh on each call from the activity window's default display, so the values
        // (pixel size, density) reflect the moment of the call.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    /**
     * 获取版本名称
     */
    public String getVersionName(){
        //获取包管理者
        PackageManager pm = context.getPackageManager();
        // Flags of 0 ask for the basic PackageInfo of this app's own package.
        PackageInfo packageInfo = null;
        try {
            //获取指定包名的信息
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the lookup fails the result is null, so callers must handle a null name.
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * 获取版本号
     */
    public int getVersionCode(){
        // Stays 0 and is returned as-is if the package lookup throws.
        int versioncode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            //获取指定包名的信息
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    public String getChannel(){
        // Returns whatever CommonUtils.getNetworkType reports for this context, passed through
        // unchanged.
        return CommonUtils.getNetworkType(context);
    }

    /**
     * 获取缓存路径
     */
    public String getCachePath(){
        // The app-private internal cache directory, not external storage.
        return context.getCacheDir().getPath();
    }

    /**
     * 启动主页面
     */
    public void startMainActivity(Bundle bundle){
        Intent intent = new Intent(context, MainActivity.class);
        // A null bundle is allowed here and simply adds no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 启动登录页面
     */
    public void startLoginForResult(int reqCode){
        // Passes a null fragment so the result goes to the activity's onActivityResult.
        startLoginForResultFrom(reqCode,null);
    }

    public void startLoginForResultFrom(int reqCode,Fragment fromFragment){
        Intent intent = new Intent(context, LoginActivity.class);
        // With a fragment, the request goes through that fragment, so its onActivityResult
        // receives the reqCode. Without one, the context must be an Activity.
        if(fromFragment != null) {
            fromFragment.startActivityForResult(intent, reqCode);
        }else{
            ((Activity)context).startActivityForResult(intent,reqCode);
        }
    }

    /**
     * 打开浏览器
     * @param url
     */
    public void openBrowser(String url,String title) {
        // Passing -1 means no "SHARE" extra is added.
        openBrowser(url,title,-1);
    }

    public void openBrowser(String url,String title,int shareType) {
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context,BrowserActivity.class);
        // The extras are keyed "URLKEY" and "title".
        intent.putExtra("URLKEY",url);
        intent.putExtra("title",title);
        // "SHARE" is added only for a shareType other than -1.
        if(shareType != -1) {
            intent.putExtra("SHARE", shareType);
        }
        context.startActivity(intent);
    }

    /**
     * 启动注册页面
     */
    public void startRegisterActivity(){
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动重置密码二页面
     * @param bundle
     */
    public void startResetPasswordActivity(Bundle bundle){
        Intent intent = new Intent(context,ResetPasswordSecondActivity.class);
        // There is no null check on the bundle here, unlike startMainActivity. Intent.putExtras
        // dereferences the bundle, so callers of this and the similar bundle-taking starts below
        // must pass one.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动个人资料页面
     */
    public void startPersonalProfileActivity(){
        Intent intent = new Intent(context, PersonalProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动意见反馈页面
     */
    public void startFeedbackActivity(){
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动绑定账号页面
     */
    public void startBindAccountActivity(Bundle bundle){
        Intent intent = new Intent(context,BindAccountActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动修改密码页面
     * @param bundle
     */
    public void startModifyPasswordActivity(Bundle bundle){
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void dialPhone(String mobile) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // For example, a mobile of "12345" becomes the URI "tel:12345". NEW_TASK lets this start
        // from a non-activity context.
        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }

    /**
     * 启动下载服务
     *
     * @param bundle
     */
    public void startDownloadService(Bundle bundle) {
        Intent intent = new Intent(context,DownLoadFileService.class);
        intent.putExtras(bundle);
        // The bundle's entries become the service intent's extras; startService may run
        // repeatedly, once per call.
        context.startService(intent);
    }

    /**
     * 选择学校
     * @param bundle
     */
    public void startSelectSchoolActivity(Bundle bundle) {
        Intent intent = new Intent(context, SelectSchoolActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取相册数据
     * @param activity
     */
    public void pickImageFromGallery(Activity activity,int requestCode){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍摄照片
     * @param activity
     */
    public void captureUserHead(Activity activity,int requestCode) {
        // A fixed path under the external storage root is used, so each capture overwrites the
        // previous file. The parent directories are created when the file is absent, and the
        // result of mkdirs is not checked.
        File photo = new File(Environment.getExternalStorageDirectory() + "/kaojibang/userhead.jpg");
        if(!photo.exists()){
            photo.getParentFile().mkdirs();
        }
        Uri mImageUri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);//直接将拍摄的照片保存在指定File
        // CompressFormat.JPEG.toString() yields the string "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁切照片
     * @param activity
     * @param uri
     */
    public void cropImage(Activity activity, Uri uri,int requestCode) {
        // The crop writes to a separate file from the capture, so the source image at userhead.jpg
        // is left as it was.
        File photo = new File(Environment.getExternalStorageDirectory() + "/kaojibang/userhead_crop.jpg");
        if(!photo.exists()){
            photo.getParentFile().mkdirs();
        }
        Uri resultUri = Uri.fromFile(photo);//保留裁切后的图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
        // The cropped image is written to the EXTRA_OUTPUT file rather than returned as a bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动设置页面
     */
    public void startSettingActivity() {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动关于页面
     */
    public void startAboutActivity() {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动意见反馈页面
     */
    public void startWriteFeedbackActivity() {
        Intent intent = new Intent(context, WriteFeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动我的收藏页面
     */
    public void startMineCollectionActivity() {
        Intent intent = new Intent(context, MineCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动收藏详情页面
     * @param bundle
     */
    public void startWordsFavoriteActivity(Bundle bundle) {
        Intent intent = new Intent(context,WordsFavoriteActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动学习计划启动页面
     * @param bundle
     */
    public void startLearnWordsPlanActivity(Bundle bundle) {
        Intent intent = new Intent(context,LearnWordsPlanActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startCollegeFeedbackActivity() {
        Intent intent = new Intent(context, CollegeFeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动单词本下载页面
     */
    public void startWordsDownloadActivity() {
        Intent intent = new Intent(context, WordsDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动视频详情页面
     * @param bundle
     */
    public void startVideoInfoActivity(Bundle bundle) {
        Intent intent = new Intent(context,VideoInfoActivity.class);
        // The bundle is nested as one extra under "data" rather than merged, so the receiver has
        // to read it with getBundleExtra("data").
        intent.putExtra("data",bundle);
        context.startActivity(intent);
    }

    /**
     * 启动单词学习启动页面
     */
    public void startLearnWordsActivity(Bundle bundle){
        Intent intent = new Intent(context, LearnWordsActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 启动单词测试页面
     * @param bundle
     */
    public void startWordsTestActivity(Bundle bundle) {
        Intent intent = new Intent(context,WordsTestActivity.class);
        // The same nesting under "data" as startVideoInfoActivity.
        intent.putExtra("data",bundle);
        context.startActivity(intent);
    }

    /**
     * 启动扫描页面
     */
    public void startCaptureActivity(Bundle bundle){
        Intent intent = new Intent(context, CaptureActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startWebLoginActivity(Bundle bundle){
        Intent intent = new Intent(context, WebLoginActivityActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void showVideoCommunityMore(VideoCommunityListBean listBean,int position) {
        // Each call asks the factory for a fragment by TAG and gives it two arguments: the
        // position under "Argument_Type" and the Serializable list bean under "data".
        VideoCommunityMoreFragment videoCommunityMoreFragment = (VideoCommunityMoreFragment) FragmentFactory.createFragment(VideoCommunityMoreFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putInt("Argument_Type",position);
        bundle.putSerializable("data",listBean);
        videoCommunityMoreFragment.setArguments(bundle);
        FragmentTransaction transation = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        // isAdded chooses between adding the instance and showing it. The add gives no tag, so
        // showFragment's tag lookup never finds this fragment, and this method does not change
        // currentFragment.
        if (!videoCommunityMoreFragment.isAdded()) {
            transation.add(R.id.fl_video_info_more_comment,videoCommunityMoreFragment).commitAllowingStateLoss();
        }else{
            transation.show(videoCommunityMoreFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 启动练习列表页面
     * @param bundle
     */
    public void startExercisesListActivity(Bundle bundle) {
        Intent intent = new Intent(context, ExercisesListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动听力练习主页
     */
    public void startListeningExercises(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ExercisesListActivity.class);
        // Type_List 2 with home id "1". The next three methods build the same intent and differ
        // only in the id string: "2", "3" and "4".
        bundle.putInt("Type_List",2);
        bundle.putString("Argument_Exercises_Home_Id","1");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动阅读练习主页
     */
    public void startReadingExercises(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ExercisesListActivity.class);
        bundle.putInt("Type_List",2);
        bundle.putString("Argument_Exercises_Home_Id","2");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动翻译练习主页
     */
    public void startTranslationExercises(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ExercisesListActivity.class);
        bundle.putInt("Type_List",2);
        bundle.putString("Argument_Exercises_Home_Id","3");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动写作练习主页
     */
    public void startWritingExercises(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ExercisesListActivity.class);
        bundle.putInt("Type_List",2);
        bundle.putString("Argument_Exercises_Home_Id","4");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动练习列表页面
     */
    public void startExercisesList() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ExercisesListActivity.class);
        // Type_List 1 and no home id, unlike the four methods above.
        bundle.putInt("Type_List",1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动练习导向页面
     * @param bundle
     */
    public void startExercisesDirectorActivity(Bundle bundle) {
        Intent intent = new Intent(context, ExercisesDirectorActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startExplainPageActivity(Bundle bundle) {
        Intent intent = new Intent(context, ExplainPageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动答题卡页面
     * @param bundle
     */
    public void startAnswerCardActivity(Bundle bundle) {
        Intent intent = new Intent(context, AnswerCardActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startGuideActivity(){
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    public void startWordMainActivity() {
        Intent intent = new Intent(context,WordMainActivity.class);
        // CLEAR_TOP closes any activities above an existing WordMainActivity in the task, instead
        // of stacking another copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void startWordLevelActivity() {
        Intent intent = new Intent(context,WordLevelActivity.class);
        context.startActivity(intent);
    }

    public void startBuyCourseActivity(Bundle bundle) {
        Intent intent = new Intent(context,BuyCourseActivity.class);
        // A null bundle is allowed and adds no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startSubjectActivity(Bundle bundle) {
        Intent intent = new Intent(context,SubjectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The result is delivered to the activity under requestCode, so the context must be an
     * Activity.
     */
    public void startSubjectActivityForResult(Bundle bundle,int requestCode) {
        Intent intent = new Intent(context,SubjectActivity.class);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    public void startInvitedActivity(){
        Intent intent = new Intent(context,InvitedActivity.class);
        context.startActivity(intent);
    }

    /**
     * 邀请通讯录
     */
    public void startInvitedContactActivity(Bundle bundle) {
        Intent intent = new Intent(context,InvitedContactActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startExerFeedbackActivity(Bundle bundle) {
        Intent intent = new Intent(context,ExerFeedbackActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startEditorsActivity(Bundle bundle) {
        Intent intent = new Intent(context, EditorsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startCalendarActivity() {
        Intent intent = new Intent(context,CalendarActivity.class);
        context.startActivity(intent);
    }

    public void startCourseDetailActivity(Bundle bundle) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startCourseBuyDetailActivity(Bundle bundle) {
        Intent intent = new Intent(context, CourseBuyDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startListenListActivity() {
        Intent intent = new Intent(context,ListenListActivity.class);
        context.startActivity(intent);
    }

    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to the end of the fixed URI string without encoding, so it must
        // already be URL-safe.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            LogUtil.log("qqKEY:"+key);
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI. That case, and any other exception, is caught and reported as false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    public void startListenPlayActivity(ListenListItem item) {
        Intent intent = new Intent(context,ListenPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Listen_Data",item);
        // The item is serialized under "Listen_Data". The request code is always 1, so the calling
        // activity's onActivityResult must match on 1.
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent,1);
    }

    public void startHelpActivity() {
        Intent intent = new Intent(context,HelpActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows the user's profile (avatar, name, school, enrollment year and CET level) and lets each row
 * be edited. initData creates the controller, the dialogs and the cache file URIs, and only then
 * calls fillProfile, which reads presenter.getUserInfo(). A new avatar comes from the camera
 * (request 2) or the gallery (request 4). Both lead to a crop request (1), and the cropped file at
 * cropUri goes to the controller. Year and level picks from the MiddleDialogs become a key/value
 * map for presenter.updateInfo. The PersonalProfileView methods below let the controller update
 * the rows and toggle the loading dialog.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.PersonalProfileController;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.DateUtil;
import com.soltano.bang.presenter.util.FileUtils;
import com.soltano.bang.presenter.util.ImageUtil;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.PersonalProfileView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.BottomDialog;
import com.soltano.bang.view.dialog.LoadingDialog;
import com.soltano.bang.view.dialog.MiddleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 个人资料
*/
public class PersonalProfileActivity extends BaseActivity implements View.OnClickListener, PersonalProfileView {

    private TitleBar titleBar;
    private ImageView headerImage;
    private TextView nameText;
    private TextView schoolText;
    /**
     * These fields are package-private because the static nested listeners at the bottom of the
     * class read them through their activity reference.
     */
    TextView yearText;
    TextView levelText;
    BottomDialog avatarDialog;
    MiddleDialog yearDialog;
    MiddleDialog levelDialog;
    PersonalProfileController presenter;
    private AppNavigator pageHelper;
    /**
     * photoUri is where the camera writes the full photo. cropUri is where the crop step writes
     * its result, and it is the URI handed to the controller.
     */
    private Uri photoUri;
    private Uri cropUri;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_profile;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.personal_profile_titlebar);
        headerImage = (ImageView) findView(R.id.iv_personal_header_img);
        nameText = (TextView) findView(R.id.tv_personal_name);
        schoolText = (TextView) findView(R.id.tv_personal_school);
        yearText = (TextView) findView(R.id.tv_personal_year);
        levelText = (TextView) findView(R.id.tv_personal_level);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(this.getString(R.string.loading_string));

    }

    @Override
    public String getPageName() {
        return "我的/个人资料";
    }

    @Override
    public void initListener() {
        findView(R.id.rl_personal_header).setOnClickListener(this);
        findView(R.id.rl_personal_name).setOnClickListener(this);
        findView(R.id.rl_personal_year).setOnClickListener(this);
        findView(R.id.rl_personal_school).setOnClickListener(this);
        findView(R.id.rl_personal_level).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleBar.setup(true, getResources().getString(R.string.mine_personal_profile),
                TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new PersonalProfileTitleBarListener(this));
        pageHelper = new AppNavigator(this);
        presenter = new PersonalProfileController();
        // The view is bound and the navigator set before initDialogs and fillProfile run, since
        // fillProfile reads user info through the presenter.
        presenter.bindView(this);
        presenter.setView(pageHelper);

        initDialogs();
        initImageUris();
        fillProfile();

    }


    private void initImageUris() {
        // Creates the imagecache directory before any capture, so the camera and the crop step
        // have somewhere to write.
        File fileDir = new File(FileUtils.getCacheDirPath(this) + "/imagecache");

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Both names are fixed, so each new capture or crop overwrites the previous file.
        photoUri = Uri.parse("file://" + FileUtils.getCacheDirPath(this) + "/imagecache/userhead.jpg");
        cropUri = Uri.parse("file://" + FileUtils.getCacheDirPath(this) + "/imagecache/userhead_crop.jpg");
    }

    private void initDialogs() {
        avatarDialog = new BottomDialog(this, 0, new PersonalProfileBottomDialogListener(this));

        //时间
        List<String> yearList = new ArrayList<>();
        List months = new ArrayList();
        // Takes the part before the first '-' of the formatted current date as the year.
        String val = DateUtil.formatDate(new Date());
        String[] nums = val.split("-");
        int year = Integer.parseInt(nums[0]);//获取年

        // Counts i down from 4 to 0, so for current year Y the list is Y-4年9月, Y-3年9月 … Y年9月: five
        // entries, oldest first.
        for (int i = 4; i >= 0; i--) {
            String one = (year - i) + "年9月";
            yearList.add(one);
        }

        for (int i = 0; i <= 4; i++) {
            months.add((year + i) + "年9月");
            months.add((year + i) + "年12月");
        }
        // The listener gets the same list as the dialog, so a clicked position maps back to the
        // label shown.
        yearDialog = new MiddleDialog(this, yearList, new YearSelectListener(this, yearList));

        //等级
        List<String> levels = new ArrayList<>(8);
        // Only these two labels exist; LevelSelectListener maps them to "4" and "6" for the update
        // request.
        levels.add("CET4");
        levels.add("CET6");
        levelDialog = new MiddleDialog(this, levels, new LevelSelectListener(this, levels));
    }

    /**
     * The camera saves the full-size image to photoUri. The result comes back in onActivityResult
     * as request 2.
     */
    final void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    final void openGallery() {
        // The picker returns a content URI in data.getData(), handled as request 4.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 4);
    }

    private void fillProfile() {
        loadHeader(presenter.getUserInfo().getOnpic());
        nameText.setText(presenter.getUserInfo().getUname());
        schoolText.setText(presenter.getUserInfo().getSchname());
        // An empty year or "0" counts as not set, so the row keeps its layout default text.
        if (!TextUtils.isEmpty(presenter.getUserInfo().getYear()) && !presenter.getUserInfo().getYear().equals("0")) {
            yearText.setText(presenter.getUserInfo().getYear());
        }
        // The level is read from the word plan table under the key "level", not from the user info
        // object, and is shown only when non-blank after trimming.
        if (!TextUtils.isEmpty(WordPlanTableManager.getWordPlan("level").trim())) {
            levelText.setText(WordPlanTableManager.getWordPlan("level").trim());
        }
    }


    @Override
    public void setNameText(String uname) {
        nameText.setText(uname);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any request returns here without reaching
        // super.onActivityResult.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 1:
                if (photoUri != null && data != null) {
                    // The crop was told to write to cropUri with return-data false, so cropUri,
                    // not the returned intent, carries the image.
                    presenter.onUriPicked(cropUri);
                }
                break;
            // The camera has written to photoUri; start the system crop on that file and route its
            // result back as request 1.
            case 2:
                // 调用系统裁剪图片的方法
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                // From API 19 the URI is resolved to a file path through ImageUtil.getPath and
                // rewrapped as a file URI; older versions pass photoUri as is.
                if (Build.VERSION.SDK_INT >= 19) {
                    String path = ImageUtil.getPath(PersonalProfileActivity.this, photoUri);
                    cropIntent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                } else {
                    cropIntent.setDataAndType(photoUri, "image/*");
                }

                cropIntent.putExtra("crop", "true");
                // 裁剪框比例
                cropIntent.putExtra("aspectX", headerImage.getWidth());
                cropIntent.putExtra("aspectY", headerImage.getHeight());
                // 输出图片大小
                cropIntent.putExtra("outputX", headerImage.getWidth());
                cropIntent.putExtra("outputY", headerImage.getHeight());
                cropIntent.putExtra("scale", true);
                // 将裁剪的结果输出到指定的Uri
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                // 不需要返回数据
                cropIntent.putExtra("return-data", false);
                // 输出格式
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cropIntent.putExtra("noFaceDetection", true); // no face detection
                // 调用系统裁剪页面
                startActivityForResult(cropIntent, 1);
                break;
            // Gallery result. With no data or no URI it returns early, like a cancel.
            case 4:
                if (data == null || data.getData() == null) {
                    return;
                }
                // Builds the crop with the same view-sized ratio and output and the same cropUri,
                // under request 1, so gallery and camera both end in case 1.
                startActivityForResult(ImageUtil.buildCropIntent(PersonalProfileActivity.this, data.getData(), headerImage.getWidth(), headerImage.getHeight(),
                        headerImage.getWidth(), headerImage.getHeight(), cropUri), 1);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public void onClick(View view) {
        // Each row logs its analytics event before acting.
        switch (view.getId()) {
            case R.id.rl_personal_header:
                EventTracker.onEvent("my_profile_photo", null);
                avatarDialog.show(); //显示头像对话框
                break;
            case R.id.rl_personal_name:
                EventTracker.onEvent("my_profile_username", null);
                // Opens the name editor with an empty bundle; the new name comes back through
                // setNameText.
                pageHelper.startEditorsActivity(new Bundle());
                break;
            case R.id.rl_personal_school:
                EventTracker.onEvent("my_profile_school", null);
                // The school row only calls presenter.cancelPick(); any school change comes back
                // through setSchoolName.
                presenter.cancelPick();
                break;
            case R.id.rl_personal_year:
                EventTracker.onEvent("my_profile_year", null);
                //启动年对话框
                yearDialog.selectItemAndShow(yearText.getText().toString());
                break;
            case R.id.rl_personal_level:
                EventTracker.onEvent("my_profile_cetlevel", null);
                //启动级别对话框
                levelDialog.selectItemAndShow(levelText.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }


    @Override
    public void setSchoolName(String name) {
        // Also writes the name into the cached user info object, so later reads of getUserInfo()
        // see the new school.
        presenter.getUserInfo().schname = name;
        schoolText.setText(name);
    }

    @Override
    public void loadHeader(String imgurl) {
        // The mipmap resource is the placeholder passed to the image loader along with the URL.
        ImageLoader.getInstance().displayImage(headerImage, imgurl, R.mipmap.xuetang_avatar_defalt);

    }

    @Override
    public void setLoading(boolean show) {
        // Null-checked because onDestroy may already have cleared the dialog.
        if (loadingDialog != null) {
            if (show == true) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds from the presenter before the framework teardown, so late callbacks are not
        // delivered to this page.
        presenter.unbindView(this);
        super.onDestroy();

        // Each dialog is dismissed and cleared only if it is showing; a hidden dialog keeps its
        // reference.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
            avatarDialog = null;
        }
        if (yearDialog != null && yearDialog.isShowing()) {
            yearDialog.dismiss();
            yearDialog = null;
        }
        if (levelDialog != null && levelDialog.isShowing()) {
            levelDialog.dismiss();
            levelDialog = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Static nested listener that reaches the activity through an explicit reference instead of an
     * implicit outer instance.
     */
    static class YearSelectListener
        implements MiddleDialog.Onclick
    {
        final PersonalProfileActivity activity;
        final List<String> years;

        YearSelectListener(PersonalProfileActivity activity, List<String> years)
        {
            this.activity = activity;
            this.years = years;
        }

        @Override
        public void onClick(int position)
        {
            // Updates the row and closes the dialog before sending the update.
            this.activity.yearText.setText(this.years.get(position));
            this.activity.yearDialog.dismiss();
            String year = this.years.get(position);
            Map<String, String> map = new HashMap<>();
            // Sends only the first four characters, the year digits: a label "YYYY年9月" sends
            // "YYYY". If the label were empty, updateInfo would still be called with an empty map.
            if (!TextUtils.isEmpty(year))
                map.put("year", year.substring(0, 4));
            this.activity.presenter.updateInfo(map);
        }
    }

    /**
     * Maps "CET4" to "4" and "CET6" to "6"; any other label sends an empty map to updateInfo.
     */
    static class LevelSelectListener
        implements MiddleDialog.Onclick
    {
        final PersonalProfileActivity activity;
        final List<String> levels;

        LevelSelectListener(PersonalProfileActivity activity, List<String> levels)
        {
            this.activity = activity;
            this.levels = levels;
        }

        @Override
        public void onClick(int position)
        {
            this.activity.levelText.setText(this.levels.get(position));
            this.activity.levelDialog.dismiss();
            Map<String, String> map = new HashMap<>();
            if (this.levels.get(position).equals("CET4"))
                map.put("level", "4");
            else if (this.levels.get(position).equals("CET6"))
                map.put("level", "6");
            this.activity.presenter.updateInfo(map);
        }
    }
}

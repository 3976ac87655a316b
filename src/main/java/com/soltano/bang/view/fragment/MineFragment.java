/*
 * Shows the user's centre screen: avatar, nickname, title and bean count, plus entries for
 * profile, settings, collection, invitations, the bean page and course purchase. initData wires a
 * MineController to this view and to the AppNavigator, then asks it for scores. The controller's
 * reply arrives in showScores, which also reads user info held by the controller. The view is
 * bound in initData and unbound in onDestroyView. Profile clicks go through the controller, and
 * every other click goes straight to the navigator.
 */
package com.soltano.bang.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ScoresResponse;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.MineController;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.MineView;
import com.soltano.bang.view.AppNavigator;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,MineView {
    public static String TAG = MineFragment.class.getSimpleName();

    private AppNavigator navigator;

    private MineController presenter;
    private RelativeLayout personalProfileLayout; //个人信息 入口
    private ImageView settingIcon; //设置 入口
    private RelativeLayout collectionLayout; //收藏 入口
    private ImageView avatarView;//头像图标
    private TextView nicknameText; //昵称
    private TextView honorText;//学霸头衔
    private TextView beanText;//学豆
    /**
     * Entry that opens the course purchase screen with a null argument.
     */
    private RelativeLayout postLayout;


    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_mine_main,null);
    }

    @Override
    public void initViews() {
        personalProfileLayout = (RelativeLayout) findView(R.id.rl_mine_personal_profile);
        settingIcon = (ImageView) findView(R.id.iv_mine_setting);
        collectionLayout = (RelativeLayout) findView(R.id.rl_mine_collection);
        avatarView = (ImageView) findView(R.id.iv_mine_head_portrait);
        nicknameText = (TextView) findView(R.id.tv_mine_nickname);
        honorText = (TextView) findView(R.id.tv_mine_soltano_honor);
        beanText = (TextView) findView(R.id.tv_mine_bean);
        postLayout = (RelativeLayout) findView(R.id.rl_mine_post);
    }

    @Override
    public void bindListeners() {
        personalProfileLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        beanText.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        findView(R.id.rl_invited).setOnClickListener(this);
        findView(R.id.rl_mine_head_portrait).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The controller gets this fragment through both its constructor and bindView, and gets
        // the navigator through setView; loadUserInfo runs only after the view is bound.
        presenter = new MineController(this);
        navigator = new AppNavigator(getContext());
        presenter.setView(navigator);
        presenter.bindView(this);
        loadUserInfo();
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    private void loadUserInfo() {
        // Both the first load and refresh() go through presenter.loadScores().
        presenter.loadScores();
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }


    @Override
    public void onDestroyView() {
        // Unbinds the view that initData bound, before the base teardown runs.
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader.getInstance().displayImage(avatarView,url,R.mipmap.xuetang_avatar_defalt);
    }

    @Override
    public void showAvatarBitmap(Bitmap bitmap) {
        // no op
    }

    @Override
    public void showSignature(String sig) {
        // no op
    }

    @Override
    public void showHonor(String honor) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setEmpty(boolean empty) {

    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    @Override
    public void refresh() {
        loadUserInfo();
    }
    /** 设置个人信息 */
    @Override
    public void showScores(ScoresResponse data) {
        // A response without res changes nothing. With res, the beans get the unit "个" (e.g. 120
        // becomes "120个"), while the avatar and nickname come from the controller's user info, not
        // from this response.
        if (data.res != null){
            beanText.setText(data.res.scores+"个");
            honorText.setText(data.res.sname);
            showAvatar(presenter.getUserInfo().onpic);
            nicknameText.setText(presenter.getUserInfo().uname);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the avatar falls through to the profile case, so both log the same event and
            // call presenter.openProfile().
            case R.id.rl_mine_head_portrait://个人头像
            case R.id.rl_mine_personal_profile://个人信息
                EventTracker.umengEvent("my_user_profile", null);
                presenter.openProfile();
                break;
            case R.id.tv_mine_bean://查看更多学豆
                EventTracker.umengEvent("my_user_dou", null);
                // Opens the bean page URL from UrlConstant, passing an empty string and 10 as the
                // other arguments.
                navigator.openBrowser(new UrlConstant().BEAN,"",10);
                break;
            case R.id.iv_mine_setting://设置
                EventTracker.umengEvent("my_user_set", null);
                navigator.startSettingActivity();
                break;
            case R.id.rl_mine_collection://收藏
                EventTracker.umengEvent("my_user_coll", null);
                navigator.startMineCollectionActivity();
                break;
            case R.id.rl_invited://邀请码
                EventTracker.umengEvent("my_user_invite", null);
                navigator.startInvitedActivity();
                break;
            // The only entry here that logs no analytics event.
            case R.id.rl_mine_post:
                navigator.startBuyCourseActivity(null);
                break;
        }
    }
}

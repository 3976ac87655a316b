/*
 * Builds the home screen: a pull-to-zoom header with an exam countdown, a level label and a
 * sign-in button, above a list of exercise cards built from groups of server items. The fragment
 * is the HomeView of a HomePresenter attached in initData and detached in onDestroyView, and the
 * presenter fills the screen through showHomeTop, showHomeList, showSignState and showSignText.
 * Card taps go through ItemClick, which checks login and then routes by exercise id and type. The
 * search, report and sign buttons use the fragment's own onClick, and a RESULT_OK from a login
 * screen runs sign-in again.
 */
package com.soltano.bang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.HomeListBean;
import com.soltano.bang.model.bean.HomeTopBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.HomePresenter;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.HomeView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.HomePopWindow;
import com.soltano.bang.view.custom.pullToZoomView.PullToZoomScrollViewEx;
import com.soltano.bang.view.dialog.BuddhistWordsDialog;

import java.util.List;

public class HomeFragment extends BackHandledFragment implements HomeView, View.OnClickListener {


    public static String TAG = HomeFragment.class.getSimpleName();
    /**
     * 放大图片的区域
     */
    private ImageView zoomImage;
    /**
     * 顶部放大图片区域的底部文本
     */
    TextView tipText;
    /**
     * 顶部放大图片区域底部的弹窗提示
     */
    HomePopWindow tipPopup;
    /**
     * Created in initData, so onDestroyView and the click handlers rely on initData having run
     * first.
     */
    HomePresenter presenter;
    private PullToZoomScrollViewEx scrollView;
    private TextView countdownText;
    private LinearLayout itemContainer;
    private ImageView searchIcon;
    private ImageView datasheetIcon;
    private TextView levelText;
    private TextView signText;
    /**
     * Set to the tapped card's classId before a word screen opens; a non-empty value is also saved
     * to preferences.
     */
    String currentWordId;
    /**
     * 首页顶部图片区域的高度
     */
    int headerHeight;
    /**
     * Reset to 0 in bindListeners; onModeChanged replaces it.
     */
    private int mode;
    /**
     * Title starts as "提示" but showTipDialog replaces it with the purchase notice on every show.
     */
    BuddhistWordsDialog tipDialog;
    AppNavigator navigator;

    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.attachView(this) in initData.
        presenter.detachView(this);
    }

    @Override
    public void initViews() {
        zoomImage = (ImageView) findView(R.id.date_home_zoomimg);
        scrollView = (PullToZoomScrollViewEx) findView(R.id.fragment_home_srcollview);
        tipText = (TextView) findView(R.id.tv_home_tip);
        countdownText = (TextView) findView(R.id.tv_countdown);
        itemContainer = (LinearLayout) findView(R.id.ll_item_root);
        searchIcon = (ImageView) findView(R.id.iv_home_search);
        datasheetIcon = (ImageView) findView(R.id.iv_home_datasheet);
        levelText = (TextView) findView(R.id.tv_level);
        signText = (TextView) findView(R.id.tv_sign);

        // Edge effects are turned off on both the outer zoom view and its inner ScrollView, and
        // fillViewport stretches short content to the full height.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ScrollView) scrollView.getPullRootView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ScrollView) scrollView.getPullRootView()).setVerticalScrollBarEnabled(false);
        ((ScrollView) scrollView.getPullRootView()).setFillViewport(true);

        // Needs scrollView from the lookups above and an attached activity, since it reads the
        // window's display metrics.
        setupHeader();

        // handleBack and showHomeTop use this popup, so they need initViews to have run.
        tipPopup = new HomePopWindow(getContext());
    }

    @Override
    public void bindListeners() {
        mode = 0;
        searchIcon.setOnClickListener(this);
        datasheetIcon.setOnClickListener(this);
        signText.setOnClickListener(this);
        // The listener is handed this fragment so it can react to the header zoom.
        scrollView.setOnPullZoomListener(new PullZoomListener(this));
    }


    @Override
    public void initData() {
        navigator = new AppNavigator(getContext());
        presenter = new HomePresenter();
        presenter.attachView(this);
        presenter.setNavigator(navigator);
        tipDialog = new BuddhistWordsDialog(getActivity());
        tipDialog.setTitleText("提示");
        // TipKeyListener handles key presses and HomeDialogListener handles the dialog's buttons,
        // both through this fragment.
        tipDialog.setOnKeyListener(new TipKeyListener(this));


        tipDialog.setCallback(new HomeDialogListener(this));
    }

    /**
     * 显示dialog
     */
    private void showTipDialog() {
        tipDialog.show();
        tipDialog.setTitleText("佛脚词汇为购课用户专享内容，购课成功即可观看，您也可单独购买。");
    }

    /**
     * 初始化HeaderView
     */
    private void setupHeader() {
        // Converts 200dp to pixels with the display density; at density 3.0 this gives 600px, and
        // the header height then adds the home_tab_top_margin dimension.
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());
        headerHeight = tabHeight + getResources().getDimensionPixelSize(R.dimen.home_tab_top_margin);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Despite its name, this local holds the screen width, so the header spans the full width;
        // a 1080px-wide screen at density 3.0 gets a 1080 × (600 + margin) header.
        int height = dm.widthPixels;
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(height, headerHeight);
        scrollView.setHeaderLayoutParams(localLayoutParams);
    }

    @Override
    public void showHomeTop(HomeTopBean bean) {
        // A null bean changes nothing, leaving the previous countdown, image and level text in
        // place.
        if (bean != null) {
            countdownText.setText(bean.days + "天");
            // If Glide throws, tipPopup.bind is skipped as well, but the error is only printed and
            // the level label is still refreshed.
            try {
                com.bumptech.glide.Glide.with(getContext()).load(bean.simg).centerCrop()
                        .into(zoomImage);
                tipPopup.bind(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateLevelText();
        }
    }

    @Override
    public void updateLevelText() {

        // Any value other than "CET4", after trimming, shows the CET-6 countdown label.
        String temp = WordPlanTableManager.getWordPlan("level");
        if (temp.trim().equals("CET4")) {
            levelText.setText("四级倒计时");
        } else {
            levelText.setText("六级倒计时");
        }
    }

    @Override
    public void onModeChanged(int mode) {
        this.mode = mode;
        // Only mode 1 sets the paid flag, which ItemClick reads for type-2 cards; other modes
        // store the value without clearing the flag.
        if (this.mode == 1) {
            AppPreferences.getInstance(KJApplication.getInstance()).setPayFoWords();
        }
    }

    @Override
    public void showHomeList(List<HomeListBean> beans) {

        // Rebuilds the whole card list on each call, so repeated calls do not stack duplicate
        // cards.
        LayoutInflater inflate = LayoutInflater.from(getContext());
		int bottomMarginPx = CommonUtils.dpToPx(10.0F, getContext());
		// 将父容器的内容清除，根据数据重新生成每项条目
		itemContainer.removeAllViews();
		int heightPx = CommonUtils.dpToPx(74.0F, getContext());
		// Groups with a null sub list add nothing; each remaining sub item becomes one 74dp card.
		for (int i = 0; i < beans.size(); i++) {
			// 获取每个类型对应的子项目数据
			if (beans.get(i).sub == null) {
				continue;
			}
			for (int k = 0; k < beans.get(i).sub.size(); k++) {
				// 实例化信息条目模板
				View itemView = inflate.inflate(R.layout.view_home_exercises_item, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
				// Only the last card of each group gets the 10dp bottom margin, which spaces the
				// groups apart.
				if (k == beans.get(i).sub.size() - 1) {
					linearParams.bottomMargin = bottomMarginPx;
				}
				itemView.setLayoutParams(linearParams);
				ImageView iconImg = (ImageView) itemView.findViewById(R.id.word_icon);
				TextView nameText = (TextView) itemView.findViewById(R.id.word_name);
				TextView contentText = (TextView) itemView.findViewById(R.id.word_content);
				TextView number = (TextView) itemView.findViewById(R.id.tv_number);
				// item 条目卡片填充数据显示
				switch (Integer.parseInt(beans.get(i).sub.get(k).id)) {
					case 0:
						iconImg.setImageResource(R.mipmap.soltano_home_word_icon);
						String rest_count = UserSession.getInstance().getTodayRestCount();
						// The badge appears only for a remaining count that is neither empty nor
						// "0"; for "12" it shows 12 on the badge background.
						if (!TextUtils.equals("0",rest_count)&&!TextUtils.isEmpty(rest_count)) {
							number.setText(rest_count);
							number.setBackgroundResource(R.drawable.home_exercises_item_bg);
						}
						break;
					case 1:
						iconImg.setImageResource(R.mipmap.soltano_home_listen_icon);
						break;
					case 2:
						iconImg.setImageResource(R.mipmap.soltano_home_reading_icon);
						break;
					case 4:
						iconImg.setImageResource(R.mipmap.soltano_home_writing_icon);
						break;
					case 3:
						iconImg.setImageResource(R.mipmap.soltano_home_translate_icon);
						break;
					case 5:
						iconImg.setImageResource(R.mipmap.soltano_home_sheet_icon);
						break;
                    default:
                        try {
                            // type 为 2 的条目内容显示为红色
                            if (beans.get(i).sub.get(k).type != null && Integer.parseInt(beans.get(i).sub.get(k).type) == 2) {
                                contentText.setTextColor(getResources().getColor(R.color.red_f66165));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImageLoader.getInstance().displayImage(iconImg, beans.get(i).sub.get(k).icon);
                        break;
                }
                nameText.setText(beans.get(i).sub.get(k).title);
                contentText.setText(beans.get(i).sub.get(k).info);
				// 添加分隔线
			View decorationView = new View(getContext());
			decorationView.setBackgroundResource(R.drawable.listen_decoration);
			itemContainer.addView(decorationView);
			itemContainer.addView(itemView);
			// Argument order follows the constructor: url comes before islogin.
			itemView.setOnClickListener(new ItemClick(i, beans.get(i).sub.get(k).id, beans.get(i).sub.get(k).url, beans.get(i).sub.get(k).islogin, beans.get(i).sub.get(k).classid, beans.get(i).sub.get(k).type));
			}
		}
    }

    @Override
    public void showSignState(final HomeTopBean bean) {
        // Only is_sign "1" counts as signed; that case shows the same days value used by the
        // countdown, e.g. "连续5天".
        if (TextUtils.equals("1", bean.is_sign)) {
            signText.setText("连续" + bean.days + "天");
            signText.setBackgroundResource(R.drawable.home_signed_bg);
        } else {
            signText.setText("签到");
            signText.setBackgroundResource(R.drawable.home_sign_bg);
        }
    }

    @Override
    public void showSignText(final String text) {
        // Only "签到", after trimming, restores the unsigned style; any other text is shown with the
        // signed background.
        if (text.trim().equals("签到")) {
            signText.setText("签到");
            signText.setBackgroundResource(R.drawable.home_sign_bg);
        } else {
            signText.setText(text);
            signText.setBackgroundResource(R.drawable.home_signed_bg);
        }
    }

    @Override
    public String getTitle() {
        return "专项";
    }


    @Override
    public boolean handleBack() {
        // Returns true only when the popup was open, so the back press is consumed by closing it;
        // otherwise false leaves the press to other handlers.
        boolean isDismiss = false;
        if (tipPopup.isShowing()) {
            tipPopup.stopArrowAnim();
            tipPopup.dismiss();
            isDismiss = true;
        }
        return isDismiss;
    }


    /*
    ---------------------------------------------内部类-----------------------------------------

     */

    /**
     * 首页当个条目的点击事件
     */
    private class ItemClick implements View.OnClickListener {

        private int position;
        private String exerciseId;
        private String needLogin;
        private String url;
        private String classId;
        private String type;

        /**
         * Holds one card's fields so a tap can route without reading the bean list again.
         */
        public ItemClick(int position, String exerciseId, String url, String needLogin, String classId, String type) {
            this.position = position;
            this.exerciseId = exerciseId;
            this.needLogin = needLogin;
            this.url = url;
            this.classId = classId;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Login is required only when islogin is exactly "1"; then the login screen opens and
            // nothing else runs for this tap.
            if (TextUtils.equals(needLogin, "1") && !LoginManager.getInstance().isLoggedIn()) {
                navigator.startLoginForResult(-1);
            } else {
                // 点击事件处理
                switch (Integer.parseInt(exerciseId)) {
                    case 0:
                        currentWordId = classId;
                        if (!TextUtils.isEmpty(currentWordId)) {
                            AppPreferences.getInstance(KJApplication.getInstance()).setFoWordClassId("" + currentWordId);
                        }
                        EventTracker.onEvent("index_tab_word", null);
                        navigator.startWordMainActivity();
                        break;
                    // Sheet cards open the exercise list in mode 1 without an id, firing two
                    // analytics events.
                    case 5:
                        EventTracker.onEvent("special_translation", null);
                        EventTracker.onEvent("question_index_sheet", null);
                        bundle.putInt("Type_List", 1);
                        navigator.startExercisesListActivity(bundle);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // The event is picked by exact string, so an id such as "01" still opens
                        // the list as 1 but fires no event.
                        if (TextUtils.equals(exerciseId, "1")) {
                            EventTracker.onEvent("special_listen", null);
                        } else if (TextUtils.equals(exerciseId, "2")) {
                            EventTracker.onEvent("special_read", null);
                        } else if (TextUtils.equals(exerciseId, "3")) {
                            EventTracker.onEvent("special_translation", null);
                        } else if (TextUtils.equals(exerciseId, "4")) {
                            EventTracker.onEvent("special_write", null);
                        }
                        // Ids 1 to 4 share the list screen in mode 2, told apart by the id
                        // argument.
                        bundle.putString("Argument_Exercises_Home_Id", exerciseId);
                        bundle.putInt("Type_List", 2);
                        navigator.startExercisesListActivity(bundle);
                        break;
                    default:
                        // type must be null or parse as an integer here. Type 2 needs the pay flag set
                        // through onModeChanged; without it the tip dialog is shown.
                        if (type != null && Integer.parseInt(type) == 2) {
                            currentWordId = classId;
                            if (!TextUtils.isEmpty(currentWordId)) {
                                AppPreferences.getInstance(KJApplication.getInstance()).setFoWordClassId("" + currentWordId);
                            }
                            if (!AppPreferences.getInstance(KJApplication.getInstance()).isPayFoWords()) {
                                showTipDialog();
                            } else {
                                // The plan's "ishe" value is parsed into the shared static
                                // WordStats.TYPE, which other screens can read; 2 opens the word
                                // screen, anything else opens the learning plan with type 2.
                                WordStats.TYPE = Integer.parseInt(WordPlanTableManager.getWordPlan("ishe"));
                                if (WordStats.TYPE == 2) {
                                    navigator.startWordMainActivity();
                                } else {
                                    bundle.clear();
                                    bundle.putInt("type", 2);
                                    navigator.startLearnWordsPlanActivity(bundle);
                                }
                            }
                        } else {
                            // Default cards that are not type 2 hand their url to SchemeRouter for
                            // routing.
                            SchemeRouter.dispatchUrl(navigator, url, null);
                        }
                        break;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_search:
                EventTracker.onEvent("special_search", null);
                presenter.openSearch();
                break;
            case R.id.iv_home_datasheet:
                EventTracker.onEvent("special_report", null);
                presenter.openReport();
                break;
            case R.id.tv_sign:
                EventTracker.onEvent("user_sign", null);
                if (LoginManager.getInstance().isLoggedIn()) {
                    //执行签到操作
                    presenter.signIn();
                } else {
                    // Request code 100 ties the login result back to this fragment's
                    // onActivityResult.
                    navigator.startLoginForResultFrom(100, this);
                }
                break;
        }
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public AppPreferences getPreferences() {
        return AppPreferences.getInstance(getContext());
    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any RESULT_OK, whatever the request code, repeats presenter.signIn(), the same step the
        // sign button runs when the user is logged in.
        if (resultCode == Activity.RESULT_OK) {
            presenter.signIn();
        }
    }
}

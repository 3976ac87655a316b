/*
 * Shows solved questions with their explanations, one per page, in a ViewPager, and lets the user
 * mark the current question as a favourite. initData attaches the presenter and has it load from
 * the Intent. The presenter answers with showQuestionList, which installs a fragment adapter and
 * registers the presenter as the page-change listener, so the presenter knows the current page.
 * The second right-hand title icon calls presenter.collectCurrent, and the presenter reports the
 * new state through showRefreshing, which swaps the icon.
 */
package com.soltano.bang.view.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.controller.ExplainPagePresenter;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerciseQuestionCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.ExplainPagerAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 解析页面，管理收藏
 */

public class ExplainPageActivity extends BaseActivity implements
        ExerciseQuestionCallBack {

    private ViewPager viewPager;
    private TitleBar titleBar;
    ExplainPagePresenter presenter;
    private LoadingDialog loadingDialog;
    private StatusView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explain_pager;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.vp_explain_pager_container);
        titleBar = (TitleBar) findView(R.id.tb_explain);
        statusView = (StatusView) findView(R.id.status_view);
        // The retry listener is set in initView here, not in initListener.
        statusView.setOnclickCallBack(new ExplainPageRetryListener(this));
    }

    @Override
    public void showSubmitResult(String mPageName) {
        this.pageName = mPageName;

        // The analytics page start is recorded only for a non-empty name.
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void setEmptyVisible(boolean flag) {
        // Before initData the dialog does not exist yet, so calls made then do nothing. Otherwise
        // true shows the loading dialog and false hides it.
        if (loadingDialog != null) {
            if (flag) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        titleBar.setupWithIcon(true, "", R.mipmap.soltano_correct,
                new ExplainPageTitleListener(this));
        titleBar.setRightSecondImgVisible(View.VISIBLE);
        titleBar.setRightSecondImg(R.mipmap.soltano_exercises_collection);
        // Each tap asks the presenter to toggle the favourite for the question currently shown.
        // The icon changes only when the presenter calls showRefreshing.
        titleBar.setRightSecondImgClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.collectCurrent();
            }
        });

    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
        presenter = new ExplainPagePresenter();
        presenter.attachView(this);
        presenter.setView(new AppNavigator(this));
        presenter.loadFromIntent(getIntent());
    }

    @Override
    public void showQuestionList(List<ExerQuestionBean> questionBeans) {
        if (null == questionBeans) {
            // A null list removes the adapter, so the pager shows no pages.
            viewPager.setAdapter(null);
        } else {
            // The presenter is removed before it is added, so repeated calls keep exactly one
            // registration and page changes are not reported twice.
            viewPager.removeOnPageChangeListener(presenter);
            viewPager.addOnPageChangeListener(presenter);
            ExplainPagerAdapter answerPagerAdapter = new ExplainPagerAdapter(
                    this.getSupportFragmentManager(), questionBeans);
            viewPager.setAdapter(answerPagerAdapter);
        }
    }

    @Override
    public void showState(BaseCallBack.State status) {
        switch (status) {
            case NODATA:
                statusView.showStatus(StatusView.STATUS.NOTHING);
                break;
            case LODDING:
                statusView.showStatus(StatusView.STATUS.LOADING);
                break;
            case ERROR:
                statusView.showStatus(StatusView.STATUS.ERROR);
                break;
            case SUCCESS:
                statusView.showStatus(StatusView.STATUS.INVISIBLE);
                break;
        }
    }

    @Override
    public void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshing(boolean collectionFlag) {
        // true shows the filled favourite icon, false the empty one.
        titleBar.setRightSecondImg(collectionFlag ? R.mipmap.soltano_exercises_collectioned
                : R.mipmap.soltano_exercises_collection);
    }

    @Override
    public void showSubtitle(String subtitle) {
        titleBar.setTitle(subtitle);
    }
}

/*
 * Shows an answer card as a six-column grid of question items, with a status overlay and a
 * blocking loading dialog. initData creates the AnswerCardController, attaches this activity and
 * an AppNavigator, and passes the launching Intent to onCardIntent. The AnswerCardView methods
 * here are how the controller updates the title, grid, menu visibility, status and loading state.
 * The two explain buttons record an analytics event and then ask the controller to submit or reset
 * the card. The controller is detached in onDestroy.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.AnswerCardController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.AnswerCardView;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.AnswerCardAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.List;

public class AnswerCardActivity extends BaseActivity implements View.OnClickListener,
        AnswerCardView {

    private TitleBar titleBar;
    private LinearLayout allExplainLayout,
                         wrongExplainLayout,
                         menuExplainLayout;
    private RecyclerView cardList;
    private LoadingDialog loadingDialog;
    private StatusView statusView;
    AnswerCardController presenter;
    /**
     * Kept as a field because showAnswerCards installs a new span-size lookup on it for every list
     * it shows.
     */
    GridLayoutManager layoutManager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_card;
    }

    @Override
    public void initView() {
        cardList = (RecyclerView) findView(R.id.rv_answer_card_content);
        menuExplainLayout = (LinearLayout) findView(R.id.ll_meun_explain);
        // Six spans per row; AnswerCardSpanSizeLookup decides how many of them each item takes.
        layoutManager = new GridLayoutManager(this,6);
        cardList.setLayoutManager(layoutManager);
        allExplainLayout = (LinearLayout) findView(R.id.ll_all_explain);
        wrongExplainLayout = (LinearLayout) findView(R.id.ll_wrong_explain);
        titleBar = (TitleBar) findView(R.id.tb_answer_card);
        statusView = (StatusView) findView(R.id.status_view);
    }

    @Override
    public String getPageName() {
        return "刷题/套卷刷题/测试报告页";
    }

    @Override
    public void initListener() {
        wrongExplainLayout.setOnClickListener(this);
        allExplainLayout.setOnClickListener(this);
        titleBar.setup(true, "", TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new AnswerCardTitleBarListener(this));
        // A tap on the status view is handled by AnswerCardRefreshListener.
        statusView.setOnclickCallBack(new AnswerCardRefreshListener(this));
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_string));
        presenter = new AnswerCardController();
        presenter.attachView(this);
        presenter.setView(new AppNavigator(this));
        // Called after both attachView and setView, so the controller already holds the view
        // callback and the navigator when it reads the Intent.
        presenter.onCardIntent(getIntent());
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // Maps controller state onto the status overlay. SUCCESS hides the overlay so the grid
        // shows, and a state not listed leaves the overlay unchanged.
        switch (state) {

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
    public void setLoading(boolean visibility) {
        // The dialog exists only after initData, so calls made before then are ignored.
        if (loadingDialog != null) {
            if (visibility) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showAnswerCards(
            List<AnswerCardItemBean> cardItemBeanList, int fromWhere) {
        // A null list clears the grid by removing the adapter. An empty list still gets an adapter
        // and simply shows no items.
        if(cardItemBeanList == null) {
            cardList.setAdapter(null);

        } else {
            // Each call builds a fresh adapter and a matching span lookup, replacing the previous
            // ones, so the grid layout always follows the current list. fromWhere is passed to the
            // adapter unchanged.
            AnswerCardAdapter adapter = new AnswerCardAdapter(this, cardItemBeanList, fromWhere);
            layoutManager.setSpanSizeLookup(new AnswerCardSpanSizeLookup(this,adapter));
            adapter.setClickListener(new AnswerCardItemClickListener(this));
            cardList.setAdapter(adapter);
        }
    }

    @Override
    public void setMenuVisibility(int visibility) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        menuExplainLayout.setVisibility(visibility);
    }

    @Override
    public void showTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // Each tap logs its event with no extra parameters before the controller acts.
        switch (v.getId()) {
            case R.id.ll_wrong_explain://全部解析
                EventTracker.onEvent("sheet_all_explain", null);
                presenter.submitCard();
                break;
            case R.id.ll_all_explain://错题解析
                EventTracker.onEvent("sheet_wrong_explain", null);
                presenter.resetCard();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the controller drops its reference to this activity.
        presenter.detachView(this);
    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(text);
    }
}

/*
 * Shows the saved words of one favorites folder, identified by the "id" and "name" extras.
 * initData reads them, titles the bar with the name, creates WordsFavoritePresenter and sets up
 * the list. Every onResume shows the loading dialog and asks the presenter to load that folder, so
 * the list reloads each time the screen comes back. The presenter answers through showCollections,
 * which fills the adapter, and onStateChanged, which closes the dialog and picks the status view's
 * state. Tapping the status view goes to WordsFavoriteRefreshListener.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.CollectionListResponse;
import com.soltano.bang.presenter.controller.WordsFavoritePresenter;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.FavoriteView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.WordsFavoriteAdapater;
import com.soltano.bang.view.custom.DividerItemDecoration;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;
import com.soltano.bang.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class WordsFavoriteActivity extends BaseActivity implements FavoriteView {
    private TitleBar titleBar;
    private RecyclerView recyclerView = null;
    private WordsFavoriteAdapater adapter;
    WordsFavoritePresenter controller;
    AppNavigator activityHelper;
    LoadingDialog loadingDialog;
    /**
     * The empty default is replaced in initData by the "id" extra.
     */
    String folderId = "";
    private String folderName = "";
    List<CollectionBean> collections = new ArrayList<>();
    StatusView statusView = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_words_favorite;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.words_favorite_titlebar);
        statusView = (StatusView) findView(R.id.sv_video_community_status);
        statusView.setOnclickCallBack(new WordsFavoriteRefreshListener(this));
        // onResume shows this dialog and onStateChanged dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(this.getString(R.string.loading_string));
    }

    @Override
    public String getPageName() {
        return "我的/我的收藏/词汇收藏夹";
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // controller is created in initData, so this depends on initData having run before the
        // first resume.
        loadingDialog.show();
        controller.loadFavorites(folderId);
    }

    @Override
    protected void onDestroy() {
        // Close the dialog with its window, so a late onStateChanged only dismisses a closed dialog.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void initData() {
        // A missing extra leaves null here, and that null is passed to loadFavorites on resume.
        folderId = getIntent().getStringExtra("id");
        folderName = getIntent().getStringExtra("name");
        titleBar.setup(true, folderName, TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new WordsFavoriteTitleBarListener(this));
        activityHelper = new AppNavigator(this);
        controller = new WordsFavoritePresenter();
        controller.setView(activityHelper);
        controller.attach(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.rv_words_favorite_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.shape_list_divider_nopadding));
        recyclerView.setAdapter(adapter = new WordsFavoriteAdapater(new WordsFavoriteItemClickListener(this)));

    }

    @Override
    public void showCollections(CollectionListResponse response) {
        // clear() empties whatever list the field holds. After a non-null response, that is the
        // previous response.res, the same list last given to the adapter.
        collections.clear();
        // A null res leaves the cleared list in place, so the adapter shows an empty list.
        // Otherwise the field takes response.res itself.
        if (response.res != null) {
            collections = response.res;
            adapter.setCollections(response.res);
        } else {
            adapter.setCollections(collections);
        }
    }


    @Override
    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {
        // The dialog is dismissed for every state, so the one shown in onResume closes whatever
        // the outcome. SUCCESS and LASTPAGE both hide the status view, and any other state changes
        // nothing more.
        loadingDialog.dismiss();
        if (state == BaseCallBack.State.ERROR) {
            statusView.showStatus(StatusView.STATUS.ERROR);
        } else if (state == BaseCallBack.State.SUCCESS) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        } else if (state == BaseCallBack.State.NODATA) {
            statusView.showStatus(StatusView.STATUS.NOTHING);
        } else if (state == BaseCallBack.State.LASTPAGE) {
            statusView.showStatus(StatusView.STATUS.INVISIBLE);
        }
    }
}

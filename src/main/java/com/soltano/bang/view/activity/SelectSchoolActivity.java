/*
 * School picker with two lists: an expandable list of school groups and a search result list.
 * initData hands the launching intent to the controller, attaches this page, and registers the
 * controller as the search field's text watcher and as the search adapter's selection listener.
 * The controller drives the page through SchoolListAction. setLoading switches between list and
 * search layouts, showLoading closes the page through super.onBackPressed, and selectTab sets the
 * delete icon's visibility. Back presses go to controller.onDestroy, so the controller decides
 * when the page ends.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.SchoolItemBean;
import com.soltano.bang.model.bean.SchoolParentBean;
import com.soltano.bang.presenter.controller.SelectSchoolController;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.presenter.viewaction.SchoolListAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.SchoolExpandableAdapter;
import com.soltano.bang.view.adapter.SearchResultAdapter;
import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.custom.TitleBar;

import java.util.List;

public class SelectSchoolActivity extends BaseActivity
  implements View.OnClickListener, SchoolListAction
{
  SelectSchoolController controller;
  AppNavigator pageHelper;
  private TitleBar titleBar;
  private RecyclerView schoolRecycler;
  private RecyclerView searchRecycler;
  private SchoolExpandableAdapter parentAdapter;
  private LinearLayout searchTips;
  private LinearLayout searchTitle;
  private EditText searchInput;
  private TextView cancelText;
  private ImageView deleteIcon;
  private SearchResultAdapter searchAdapter;
  private StatusView statusView;

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_selectschool;
  }

  @Override
  public void initView()
  {
    // Each list gets its own layout manager. The search adapter is created here; the group adapter
    // is created lazily in showParents.
    this.schoolRecycler = ((RecyclerView)findView(R.id.rv_selectschool_list));
    this.schoolRecycler.setLayoutManager(new LinearLayoutManager(this));
    this.searchRecycler = ((RecyclerView)findView(R.id.rv_selectschool_searchlist));
    this.searchRecycler.setLayoutManager(new LinearLayoutManager(this));
    this.searchAdapter = new SearchResultAdapter();
    this.searchRecycler.setAdapter(this.searchAdapter);
    this.titleBar = ((TitleBar)findView(R.id.titlebar));
    this.searchTips = ((LinearLayout)findView(R.id.ll_selectschool_searchtips));
    this.searchTitle = ((LinearLayout)findView(R.id.ll_selectschool_searchtitle));
    this.searchInput = ((EditText)findView(R.id.et_selectschool_searchinput));
    this.cancelText = ((TextView)findView(R.id.tv_selectschool_cancle));
    this.deleteIcon = ((ImageView)findView(R.id.iv_selectschool_delete));
    this.statusView = ((StatusView)findView(R.id.status_view));
  }

  @Override
  protected void onDestroy()
  {
    // Detaches before the framework teardown, so later controller calls do not reach this page.
    this.controller.detachView(this);
    super.onDestroy();
  }

  @Override
  public String getPageName()
  {
    return "我的/个人资料/选择学校";
  }

  @Override
  public void initListener()
  {
    this.titleBar.setup(true, getString(R.string.selectschool_string), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new SelectSchoolTitleBarListener(this));
    // The function text is set right after setup.
    this.titleBar.setFunctionText("反馈");
    this.cancelText.setOnClickListener(this);
    this.searchTips.setOnClickListener(this);
    this.deleteIcon.setOnClickListener(this);
    // Taps on the status view, such as retrying after an error, go to SelectSchoolRefreshListener.
    this.statusView.setOnclickCallBack(new SelectSchoolRefreshListener(this));
  }

  @Override
  public void initData()
  {
    this.controller = new SelectSchoolController();
    // The controller receives the launching intent before the view is attached.
    this.controller.onNewIntent(getIntent());
    this.controller.attachView(this);
    this.pageHelper = new AppNavigator(this);
    this.controller.setView(this.pageHelper);
    // Every edit, including the clear from the delete icon, reaches the controller as a
    // TextWatcher event.
    this.searchInput.addTextChangedListener(this.controller);
    this.searchAdapter.setSelectListener(this.controller);
  }

  @Override
  public void onBackPressed()
  {
    // Does not call super, so back does not close the page here; closing happens in showLoading.
    this.controller.onDestroy();
  }

  @Override
  public void showParents(List<SchoolParentBean> parents)
  {
    // The group adapter is built only once. Later calls with a new list are ignored.
    if (this.parentAdapter == null)
    {
      this.parentAdapter = new SchoolExpandableAdapter(this, parents);
      this.schoolRecycler.setAdapter(this.parentAdapter);
      this.parentAdapter.setSelectListener(this.controller);
    }
  }

  @Override
  public void showItems(List<SchoolItemBean> items)
  {
    this.searchAdapter.setItems(items);
  }

  @Override
  public void showToast(String message)
  {
    UiUtil.showToast(message);
  }

  // true switches to the search layout and opens the keyboard, false restores the school list
  @Override
  public void setLoading(boolean show)
  {
    if (show)
    {
      // 8 is View.GONE and 0 is View.VISIBLE; "input_method" is Context.INPUT_METHOD_SERVICE.
      this.schoolRecycler.setVisibility(8);
      this.titleBar.setVisibility(8);
      this.searchTips.setVisibility(8);
      this.searchTitle.setVisibility(0);
      this.searchRecycler.setVisibility(0);
      // Focus is requested first so the soft keyboard attaches to the search field.
      this.searchInput.requestFocus();
      ((InputMethodManager)getSystemService("input_method")).showSoftInput(this.searchInput, 0);
    }
    else
    {
      this.schoolRecycler.setVisibility(0);
      this.titleBar.setVisibility(0);
      this.searchTips.setVisibility(0);
      this.searchTitle.setVisibility(8);
      this.searchRecycler.setVisibility(8);
      ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    }
  }

  @Override
  public void showLoading()
  {
    // Calls the superclass back handler directly, skipping this class's override, so the page
    // actually closes.
    super.onBackPressed();
  }

  @Override
  public void selectTab(int visibility)
  {
    this.deleteIcon.setVisibility(visibility);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.iv_selectschool_delete:
      // Clearing the text also notifies the controller through the text watcher.
      this.searchInput.setText("");
      break;
    case R.id.tv_selectschool_cancle:
      // Cancel leaves search mode through the controller's onResume.
      this.controller.onResume();
      break;
    case R.id.ll_selectschool_searchtips:
      // Tapping the search hint enters search mode through the controller's onLoad.
      this.controller.onLoad();
      break;
    default:
      break;
    }
  }

  @Override
  public void onStateChanged(BaseCallBack.State state)
  {
    // Maps controller states to the status view; SUCCESS hides it so the list shows.
    switch (state)
    {
    case NODATA:
      this.statusView.showStatus(StatusView.STATUS.NOTHING);
      break;
    case LODDING:
      this.statusView.showStatus(StatusView.STATUS.LOADING);
      break;
    case ERROR:
      this.statusView.showStatus(StatusView.STATUS.ERROR);
      break;
    case SUCCESS:
      this.statusView.showStatus(StatusView.STATUS.INVISIBLE);
      break;
    default:
      break;
    }
  }
}

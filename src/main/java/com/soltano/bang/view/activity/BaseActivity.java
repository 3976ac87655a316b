/*
 * Base class for the app's screens. It registers each activity with the application object,
 * reports page and session timing to the analytics agent, and drives setup through abstract hooks.
 * onCreate runs the layout, view, listener and data hooks in a fixed order, then stores the page
 * name that onResume and onPause use for page start and page end events. onStop stops push
 * statistics once the app is no longer in the foreground, and onResume starts them again.
 */
package com.soltano.bang.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.util.LogUtil;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
  public String pageName = "";

  public abstract int getLayoutId();

  public abstract void initData();

  public abstract void initListener();

  public abstract void initView();

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Push start-up errors are printed and swallowed so that the screen still opens.
    try {
      PushAgent.getInstance(this).onAppStart();
    } catch (Exception e) {
      e.printStackTrace();
    }
    KJApplication.getInstance().addActivity(this);
    if (Build.VERSION.SDK_INT >= 19) {
      // translucent status bar
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      attributes.flags |= 67108864;
    }
    setContentView(getLayoutId());
    // Views are created before listeners are attached to them, and listeners are in place before
    // initData can trigger them.
    initView();
    initListener();
    initData();
    // The page name is set last, after initData. The first onResume comes after onCreate, so its
    // page-start event already sees this name.
    this.pageName = getPageName();
  }

  public abstract String getPageName();

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    if (!TextUtils.isEmpty(this.pageName)) {
      MobclickAgent.onPageEnd(this.pageName);
    }
  }

  @Override
  protected void onDestroy() {
    KJApplication.getInstance().removeActivity(this);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    KJApplication.getInstance().startPushStat();
    if (!TextUtils.isEmpty(this.pageName)) {
      MobclickAgent.onPageStart(this.pageName);
    }
  }

  @Subscribe
  public void onMessageEvent(Message message) {
    // A bus message whose what is 1018 closes this activity. Any other value is ignored.
    switch (message.what) {
      case 1018:
        finish();
        return;
      default:
        return;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Push statistics stop only when the app's own process is no longer in the foreground, not
    // every time one screen stops behind another.
    if (!isAppInForeground()) {
      LogUtil.debug("应用进入后台");
      KJApplication.getInstance().stopPushStat();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
  }

  /**
   * This is an unchecked cast: the caller's target type decides T, and a wrong type throws
   * ClassCastException where the result is assigned.
   */
  public final <T extends View> T findView(int i) {
    return (T) findViewById(i);
  }

  protected boolean isAppInForeground() {
    ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
    ActivityManager activityManager =
        (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();
    List runningAppProcesses = activityManager.getRunningAppProcesses();
    // A missing process list is treated as not being in the foreground.
    if (runningAppProcesses == null) {
      return false;
    }
    Iterator it = runningAppProcesses.iterator();
    // 100 is the foreground importance level
    do {
      // The loop runs until an entry matches both this package name and the foreground importance.
      // Running out of entries returns false.
      if (!it.hasNext()) {
        return false;
      }
      runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
    } while (!runningAppProcessInfo.processName.equals(packageName)
        || runningAppProcessInfo.importance != 100);
    LogUtil.debug("应用在前台");
    return true;
  }
}

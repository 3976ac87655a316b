/*
 * Handles a push tap without a layout. onCreate reads the "url" extra and passes it to
 * SchemeRouter.dispatchUrl with a new AppNavigator, then finishes at once. With no extras, an
 * empty string is dispatched.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.view.AppNavigator;
import com.soltano.rm.NavigationHelper;

public class PushHandleActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    handlePushUrl();
  }

  public void handlePushUrl()
  {
    Bundle extras = getIntent().getExtras();
    String url = "";
    if (extras != null)
      url = extras.getString("url");
    SchemeRouter.dispatchUrl(new AppNavigator(this), url, null);
    finish();
  }

  @Override
  public void onBackPressed()
  {
    // Back goes through NavigationHelper instead of the default finish.
    NavigationHelper.back(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}

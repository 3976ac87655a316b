/*
 * Switches the bind screen between its existing-account and new-account forms as the radio
 * selection changes, showing one layout and hiding the other.
 */
package com.soltano.bang.view.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.soltano.bang.R;

class BindAccountCheckListener implements RadioGroup.OnCheckedChangeListener {
  final BindAccountActivity activity;

  BindAccountCheckListener(BindAccountActivity bindAccountActivity) {
    this.activity = bindAccountActivity;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // Only the two known radio ids change visibility. Any other id leaves both layouts as they
    // are.
    switch (i) {
      case R.id.rb_activity_bindaccount_radiobtn_exsist:
        activity.newAccountLayout.setVisibility(View.GONE);
        activity.existAccountLayout.setVisibility(View.VISIBLE);
        return;
      case R.id.rb_activity_bindaccount_radiobtn_new:
        activity.newAccountLayout.setVisibility(View.VISIBLE);
        activity.existAccountLayout.setVisibility(View.GONE);
        return;
      default:
        return;
    }
  }
}

package com.soltano.bang.view.activity;

import android.text.TextUtils;

import com.soltano.bang.view.dialog.MiddleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PersonalProfileActivity$3
  implements MiddleDialog.Onclick
{
  final PersonalProfileActivity activity;
  final List years;

  PersonalProfileActivity$3(PersonalProfileActivity activity, List years)
  {
    this.activity = activity;
    this.years = years;
  }

  @Override
  public void onClick(int position)
  {
    // Updates the label at once, before the presenter call. Only the year is sent: "Y年9月" is cut
    // to its first four characters.
    this.activity.yearText.setText((CharSequence)this.years.get(position));
    this.activity.yearDialog.dismiss();
    String year = (String)this.years.get(position);
    Map<String, String> map = new HashMap<>();
    if (!TextUtils.isEmpty(year))
      map.put("year", year.substring(0, 4));
    this.activity.presenter.updateInfo(map);
  }
}

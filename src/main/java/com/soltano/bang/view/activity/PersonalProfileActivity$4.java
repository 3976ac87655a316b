package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.MiddleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PersonalProfileActivity$4
  implements MiddleDialog.Onclick
{
  final PersonalProfileActivity activity;
  final List levels;

  PersonalProfileActivity$4(PersonalProfileActivity activity, List levels)
  {
    this.activity = activity;
    this.levels = levels;
  }

  @Override
  public void onClick(int position)
  {
    this.activity.levelText.setText((CharSequence)this.levels.get(position));
    this.activity.levelDialog.dismiss();
    Map<String, String> map = new HashMap<>();
    // Only the number is sent: CET4 becomes "4" and CET6 becomes "6". Any other label still calls
    // updateInfo, with an empty map.
    if (((String)this.levels.get(position)).equals("CET4"))
      map.put("level", "4");
    else if (((String)this.levels.get(position)).equals("CET6"))
      map.put("level", "6");
    this.activity.presenter.updateInfo(map);
  }
}

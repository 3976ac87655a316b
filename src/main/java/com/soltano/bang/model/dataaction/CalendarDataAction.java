/*
 * Declares one void call that receives a year, a string map and an Android GridView.
 */
package com.soltano.bang.model.dataaction;

import android.widget.GridView;

import java.util.Map;

public interface CalendarDataAction {

    public void getDateData(String year, Map<String, String> map, GridView gridView);
}

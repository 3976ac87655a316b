/*
 * Reads and writes single settings of the word plan table: getWordPlan returns the named column
 * from the first row, and updateWordsPlan writes one column through DBManager.update.
 */
package com.soltano.bang.model.db;

import android.database.Cursor;

import com.soltano.bang.presenter.util.LogUtil;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class WordPlanTableManager extends DBManager {

    //读取学习计划参数
    public static String getWordPlan(String field) {
        String sql = "select " + field + " from " + WORDPLAN;

        LogUtil.log("sql:" + sql);

        // Stays an empty string when the plan table has no rows.
        String result = "";

        Cursor cursor = DataSupport.findBySQL(sql);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(field));
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    //修改字段值
    public static void updateWordsPlan(String field, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(field, value);
        // No conditions are given, so every row of the plan table gets the value.
        update(WORDPLAN, map);
    }


}

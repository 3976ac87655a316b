/*
 * Reads and writes single columns of the word stats table, limited to rows whose type and isreview
 * match the WordStats constants; the read builds that where clause inline, and the write passes
 * the same two conditions to DBManager.update.
 */
package com.soltano.bang.model.db;

import android.database.Cursor;

import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.presenter.util.LogUtil;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class WordStatsTableManager extends DBManager {
    //读取单词状态
    public static String getWordStats(String field){
        String sql = "select "+field+" from "+WORDSTATS+ " where type = " + WordStats.TYPE + " and isreview = " + WordStats.ISREVIEW;

        LogUtil.log("sql:"+ sql);

        // Returns an empty string when no row matches the two constants.
        String result = "";

        Cursor cursor = DataSupport.findBySQL(sql);
        if(cursor != null && cursor.getCount() > 0){
            if(cursor.moveToNext()){
                result = cursor.getString(cursor.getColumnIndex(field));
            }
        }

        if(cursor!=null){
            cursor.close();
        }

        return result;
    }

    //修改字段值
    public static void updateWordsStats(String field,String value) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put(field, value);
        HashMap<String,String> concatitons = new HashMap<String, String>();
        // Keys carry their operator because update appends key then value, giving where type =
        // TYPE and isreview = ISREVIEW.
        concatitons.put("type = ", String.valueOf(WordStats.TYPE));
        concatitons.put("isreview = ", String.valueOf(WordStats.ISREVIEW));
        update(WORDSTATS, map, concatitons) ;
    }
}

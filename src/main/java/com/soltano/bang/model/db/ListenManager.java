/*
 * Reads and writes the playback and download state of audio items in the listen table, keyed by
 * each item's radiourl. savePlayData inserts a row holding only the url, after which saveDownState
 * and updatePlayState set its integer states and findMusicState reads the row back into a
 * ListenListItem.
 */
package com.soltano.bang.model.db;

import android.database.Cursor;

import com.soltano.bang.model.bean.ListenListItem;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ListenManager extends DBManager {
    /**
     * Column names of the listen table, used both in SQL text and for reading columns from the
     * cursor.
     */
    private static final String Name = "name";
    private static final String Radio_Url = "radiourl";
    private static final String Share_Url = "shareurl";
    private static final String Share_Title = "sharetitle";
    private static final String Share_Img = "shareimg";
    private static final String Share_Intro = "shareintro";
    private static final String Img_Url = "img";
    private static final String Down_State = "down_state";
    private static final String Play_State = "play_state";

    //更新音频的下载状态
    public static void saveDownState(String itemRadiourl, int down_state) {

        // The state integer is written straight into the SQL while the url is bound; every row
        // with that url is updated, and nothing changes if no row matches.
        String whereSql = "update " + LISTENSTATE
                + " set down_state=" + down_state + " where " + Radio_Url
                + "=?;";

        Connector.getDatabase().execSQL(whereSql, new Object[]{String.valueOf(itemRadiourl)});
    }

    //查找播放信息根据url
    public static ListenListItem findMusicState(String url) {

        // A fresh item is returned even when no row matches, so callers get empty fields and zero
        // states instead of null.
        ListenListItem listItem = new ListenListItem();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from " + LISTENSTATE
                + " where radiourl=?;");
        Cursor cursor = DataSupport.findBySQL(sql.toString(), String.valueOf(url));
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is read; later rows for the same url are ignored.
            if (cursor.moveToNext()) {
                listItem.radiourl = cursor.getString(cursor.getColumnIndex(Radio_Url));
                listItem.name = cursor.getString(cursor.getColumnIndex(Name));
                listItem.shareurl = cursor.getString(cursor.getColumnIndex(Share_Url));
                listItem.sharetitle = cursor.getString(cursor.getColumnIndex(Share_Title));
                listItem.shareimg = cursor.getString(cursor.getColumnIndex(Share_Img));
                listItem.shareintro = cursor.getString(cursor.getColumnIndex(Share_Intro));
                listItem.img = cursor.getString(cursor.getColumnIndex(Img_Url));
                listItem.down_state = cursor.getInt(cursor.getColumnIndex(Down_State));
                listItem.play_state = cursor.getInt(cursor.getColumnIndex(Play_State));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return listItem;
    }//findMusicState end

    //更新音频的播放位置
    public static void updatePlayState(String itemRadiourl, int play_state) {

        // Same pattern as saveDownState: the integer goes into the text, the url is bound, and all
        // matching rows are updated.
        String whereSql = "update " + LISTENSTATE
                + " set play_state=" + play_state + " where " + Radio_Url
                + "=?;";

        Connector.getDatabase().execSQL(whereSql, new Object[]{String.valueOf(itemRadiourl)});
    }//end


    //保存播放信息
    public static void savePlayData(ListenListItem item) {

        // Only radiourl is inserted and the other columns keep their table defaults until the
        // update methods set them; calling this twice for one url adds a second row, which
        // findMusicState ignores.
        String sql = "insert into " + LISTENSTATE + "(" + Radio_Url + ") values (?);";
        Connector.getDatabase().execSQL(sql, new Object[]{String.valueOf(item.radiourl)});

    }


}

/*
 * Selects, counts and updates words in the kj_word table for the study plan, with the plan's ishe
 * setting deciding which words form the pool and how they are ordered. getAllIds collects the
 * pool's ids minus those of words whose value1 is above zero, getRandomIds picks some of them and
 * records the pick in the stats and plan tables, and getWords loads full rows for such an id list.
 * The update methods write one column for a comma-separated id list, and addWords increments a
 * column row by row through updateWords.
 */
package com.soltano.bang.model.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class WordTableManager extends DBManager {


    //获取所有id
    public static List<String> getAllIds() {
        //返回未学单词的id
        List<kj_word> words = new ArrayList<kj_word>();
        List<kj_word> NewWordsData = new ArrayList<kj_word>();
        HashMap<String, String> map = new HashMap<String, String>();

        // The pool depends on ishe: 0 means all words, 1 means words with ishe = 1, and 2 means
        // words with isfo = 1. Any other value leaves the pool empty. Words with value1 > 0 count
        // as learned and are removed. Example: pool ids 1 to 5 with 2 and 4 learned gives [1, 3,
        // 5].
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")) == 0) {
            // With no conditions, selectWord returns every word and adds no ordering.
            words = selectWord(KJ_WORD, "" + " * ");
            //已学单词
            map.put("value1 > ", "0");
            NewWordsData = getWord(map);
        } else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")) == 1) {
            map.clear();
            map.put("ishe = ", "1");
            words = getWord(map);
            //已学单词
            map.clear();
            map.put("value1 > ", "0");
            NewWordsData = getWord(map);
        } else if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")) == 2) {
            map.clear();
            map.put("isfo = ", "1");
            // Because this query has a condition and ishe is 2, selectWord sorts it by times
            // descending, and getRandomIds keeps that order.
            words = getWord(map);
            //已学单词
            map.clear();
            map.put("value1 > ", "0");
            NewWordsData = getWord(map);
        }

        //单词总数
        List<String> list = new ArrayList<String>();
        List<String> list1 = new ArrayList<String>();
        // Ids are compared as strings, so removeAll drops every pool id that also appears in the
        // learned list.
        for (int i = 0; i < words.size(); i++) {
            list.add(String.valueOf(words.get(i).id));
        }
        //已学单词
        for (int j = 0; j < NewWordsData.size(); j++) {
            list1.add(String.valueOf(NewWordsData.get(j).id));
        }

        LogUtil.log("单词总数" + list.size());
        LogUtil.log("已学单词" + list1.size());
        list.removeAll(list1);

        LogUtil.log("剩余单词" + list.size());

        return list;

    }

    //随机获取count个id
    public static String getRandomIds(int count) {
        // Zero or negative counts return an empty string and leave the stats and plan tables
        // untouched.
        if (count <= 0) {
            return "";
        }

        List<String> list = getAllIds();
        //ishe不为2时随机排序
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")) != 2) {
            // Shuffling gives a random pick; with ishe 2 the list keeps the times-descending order
            // from getAllIds, so the ids with the highest times are taken first.
            Collections.shuffle(list);
        }
        //避免越界
        list = list.subList(0, Math.min(count, list.size()));
        // Example: count 2 with the shuffled list [9, 7, 3] keeps [9, 7], whose toString "[9, 7]"
        // becomes "9, 7" once the brackets are cut, a form ready for an SQL in clause; an empty
        // pick gives "[]" and so an empty string.
        String ids = list.toString();
        //去除收尾的[]
        ids = ids.substring(1, ids.length() - 1);
        //将id记录到todayrest
        WordStatsTableManager.updateWordsStats("todayrest", ids);
        // After the ids are saved to todayrest, the plan records how many were picked, which is
        // fewer than count when the pool is short, and reviewcount is reset to 0.
        WordPlanTableManager.updateWordsPlan("learncount", "" + list.size());
        WordPlanTableManager.updateWordsPlan("reviewcount", "0");

        return ids;
    }

    //更新状态
    public static void addWords(String ids, String field) {
        //获取指定字段的数据
        String sql = "select id, " + field + " from " + KJ_WORD + " where id in(" + ids + ")";
        // ids must be a comma-separated id list and field a numeric column name, since both are
        // placed directly into the SQL above.
        int value = 0;
        Cursor cursor = DataSupport.findBySQL(sql);
        LogUtil.log("sql" + sql);
        if (cursor != null && cursor.getCount() > 0) {
            // Each row gets its own field value plus one. Example: rows holding 2 and 5
            // become 3 and 6.
            while (cursor.moveToNext()) {
                value = cursor.getInt(cursor.getColumnIndex(field));
                updateWords("" + cursor.getInt(cursor.getColumnIndex("id")), field, value + 1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * 根据参数 返回满足条件的数据条数
     *
     * @param param
     */
    public static long getCount(HashMap<String, String> param) {
        // Builds the same where clause as selectWord, each key followed by its raw value and
        // joined with and, but always against kj_word and without ordering.
        StringBuilder sql = new StringBuilder();

        // 组拼sql
        sql.append("select");
        sql.append(" count(*) from ");
        sql.append(KJ_WORD);

        if (param != null) {
            sql.append(" where ");
            int counts = 0;
            Set<Entry<String, String>> entrys = param.entrySet();
            for (Entry<String, String> entry : entrys) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (counts > 0) {
                    sql.append(" and ");
                }
                //key已拼接好的形式传过来、例如 id = 、name = 
                sql.append(key);//以map.key的形式组装sql
                sql.append(value);
                counts++;

            }


        }

        LogUtil.log("sql:" + sql.toString());

        // simpleQueryForLong returns the single value of the first row, which here is the count(*)
        // result.
        return Connector.getDatabase().compileStatement(sql.toString()).simpleQueryForLong();

    }


    /**
     * 根据id查询单词
     */
    public static List<kj_word> getWords(String ids) {

        List<kj_word> wordslist = new ArrayList<kj_word>();

        // An empty ids string is replaced by 0 so the in list has an entry.
        if (TextUtils.isEmpty("" + ids)) {
            ids = "0";
        }
        String sql;
        //ishe为2时按times降序排序
        if (Integer.parseInt(WordPlanTableManager.getWordPlan("ishe")) == 2) {
            sql = "select * from " + KJ_WORD + " where id in (" + ids + ")" + " order by times desc";
        } else {
            sql = "select * from " + KJ_WORD + " where id in (" + ids + ")";
        }

        LogUtil.log("sql:" + sql);

        Cursor cursor = DataSupport.findBySQL(sql);


        // Uses this class's own setData, since DBManager's version is private.
        setData(cursor, wordslist);

        if (cursor != null) {
            cursor.close();
        }

        return wordslist;
    }


    /**
     * Same row-to-kj_word mapping as in DBManager; the cursor must contain every listed column, so
     * only select * queries are passed in.
     */
    private static void setData(Cursor cursor, List<kj_word> words) {
        if (cursor != null && cursor.getCount() > 0) {


            for (int i = 0; i < cursor.getCount(); i++) {
                kj_word wordItem = null;
                if (cursor.moveToNext()) {
                    wordItem = new kj_word();
                    wordItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    wordItem.setName(cursor.getString(cursor.getColumnIndex("name")));
                    wordItem.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
                    wordItem.setTypeid(cursor.getInt(cursor.getColumnIndex("typeid")));
                    wordItem.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
                    wordItem.setExample(cursor.getString(cursor.getColumnIndex("example")));
                    wordItem.setIsreal(cursor.getInt(cursor.getColumnIndex("isreal")));
                    wordItem.setIshe(cursor.getInt(cursor.getColumnIndex("ishe")));
                    wordItem.setIsfo(cursor.getInt(cursor.getColumnIndex("isfo")));
                    wordItem.setTimes(cursor.getInt(cursor.getColumnIndex("times")));
                    wordItem.setVideourl(cursor.getString(cursor.getColumnIndex("videourl")));
                    wordItem.setImgurl(cursor.getString(cursor.getColumnIndex("imgurl")));
                    wordItem.setRadiourl(cursor.getString(cursor.getColumnIndex("radiourl")));
                    wordItem.setEtime(cursor.getInt(cursor.getColumnIndex("etime")));
                    wordItem.setCtime(cursor.getInt(cursor.getColumnIndex("ctime")));
                    wordItem.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    wordItem.setCurgroup(cursor.getInt(cursor.getColumnIndex("curgroup")));
                    wordItem.setCurcount(cursor.getInt(cursor.getColumnIndex("curcount")));
                    wordItem.setVideoimg(cursor.getString(cursor.getColumnIndex("videoimg")));
                    wordItem.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
                    wordItem.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
                    wordItem.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
                    wordItem.setValue4(cursor.getString(cursor.getColumnIndex("value4")));
                }

                words.add(wordItem);
            }

        }
    }


    public static List getWord(HashMap<String, String> param) {
        // Queries all columns of kj_word with the given conditions; the raw List holds kj_word
        // items, sorted by times descending when ishe is 2 and at least one condition is given.
        return selectWord(KJ_WORD, "" + " * ", param);

    }

    /**
     * 设置该字段的值(整型)
     */
    public static void updateWords(String ids, String field, int value) {
        // The value is an int, so it is written as a plain number; ids must be a comma-separated
        // id list.
        String sql = "update " + KJ_WORD + " set " + field + " = " + value + " where id in(" + ids + ")";

        LogUtil.log("sql:" + sql);

        Connector.getDatabase().execSQL(sql);
    }

    /**
     * 修改字段值
     */
    public static void updateWords(String ids, String field, String value) {
        // The string is inserted unquoted, so text values must include their own quotes, while
        // numbers can be passed as digits.
        String sql = "update " + KJ_WORD + " set " + field + " = " + value + " where id in(" + ids + ")";

        LogUtil.log("sql:" + sql);

        Connector.getDatabase().execSQL(sql);
    }

    /**获取未学单词总数*/
    public static int getRestWordsTotal(int type) {
        // Counts words with value1 = 0 by loading the matching rows and taking the list size; type
        // 0 counts all of them, 1 adds ishe = 1, and any other value adds isfo = 1. Example: type
        // 1 queries where value1 = 0 and ishe = 1.
        int size = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value1 = ", "0");
        if (type == 0) {
            List words = getWord(map);
            size = words.size();
        } else if (type == 1) {
            map.put("ishe = ", "1");
            List words1 = getWord(map);
            size = words1.size();
        } else {
            map.put("isfo = ", "1");
            List words2 = getWord(map);
            size = words2.size();
        }
        return size;
    }


}

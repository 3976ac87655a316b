/*
 * Builds and runs raw SQL over the LitePal-managed database for the word tables, using LitePal's
 * findBySQL for reads and the database from Connector for writes. selectWord assembles a select
 * with optional where conditions, passes the cursor to setData to turn each row into a kj_word,
 * and then closes the cursor. The update methods bind the new values as arguments but append
 * condition values straight into the SQL text. The table-name constants here are shared with the
 * subclasses, which add per-table helpers on top of these methods.
 */
package com.soltano.bang.model.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class DBManager {

	//数据库表名
	public static String WORDPLAN = "wordplan";
	/**
	 * Table names used by the subclasses; these are mutable static fields, so reassigning one
	 * changes the table that every later query built from it uses.
	 */
	public static String WORDSTATS = "wordstats";
	public static String KJ_WORD = "kj_word";

	/**听力播放*/
	public static final String LISTENSTATE = "listenlistitem";


	//查询单词
	public static List<kj_word> selectWord(String table,String field){

		// Delegates with no conditions, so the query returns every row of the table.
		return selectWord(table, field, null);

	}

	//按条件查询单词
	public static List<kj_word> selectWord(String table,String field,HashMap<String,String> param){

		// A missing table or column list returns null rather than an empty list, so callers must
		// check for null.
		if(TextUtils.isEmpty(table) || TextUtils.isEmpty(field)){
			return null;
		}		

		StringBuilder sql = new StringBuilder();

		// 组拼sql
		sql.append("select");
		// No spaces are added around field, so the caller supplies them; passing " * " gives
		// "select * from kj_word".
		sql.append(field + "from ");
		sql.append(table);

		//------------条件参数组拼------------//
		int counts = 0;
		// Each map entry becomes its key followed by its value, and entries are joined with and;
		// the key already carries its operator. Example: {"ishe = ": "1", "value1 > ": "0"} gives
		// where ishe = 1 and value1 > 0, in the map's iteration order.
		if(param != null){
			sql.append(" where ");
			Set<Entry<String, String>> entrys = param.entrySet();
			for(Entry<String,String> entry:entrys){
				String key = entry.getKey();
				String value = entry.getValue();
				if(counts > 0){
					sql.append(" and ");
				}
				//key已拼接好的形式传过来、例如 id = 、name = 
				sql.append(key);//以map.key的形式组装sql
				// The value is appended as raw SQL text, not bound, so text values must arrive
				// already quoted.
				sql.append(value);
				counts++;

			}
			//ishe为2时按times降序排序
			String ishe = WordPlanTableManager.getWordPlan("ishe");
			// The sort is added only when at least one condition was written and the plan's ishe
			// setting is 2; an empty setting skips the sort, and an unconditioned query keeps the
			// database's own order.
			if(!TextUtils.isEmpty(ishe) && Integer.parseInt(ishe)==2 && counts > 0){
				sql.append(" order by times desc ");
			}

		}
		List<kj_word> wordslist = null;	
		wordslist = new ArrayList<kj_word>();
		LogUtil.log("sql:"+sql.toString());
		// setData must read the whole cursor before it is closed a few lines below.
		Cursor cursor = DataSupport.findBySQL(sql.toString());
		setData(cursor,wordslist);

		if (cursor != null) {
			cursor.close();
		}

		return wordslist;

	}



	/**
	 * Fills the caller's list in place, one kj_word per row, reading each column by name; every
	 * listed column must be present in the result, so the query has to select all of them, as " *
	 * " does.
	 */
	private static void setData(Cursor cursor,List<kj_word> words){
		if(cursor != null && cursor.getCount() > 0){


			// Loops getCount times and advances with moveToNext on each pass, so rows are added in
			// cursor order starting from the first row.
			for(int i = 0; i < cursor.getCount(); i++) {
				kj_word wordItem = null;
				if(cursor.moveToNext()) {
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


	/**
	 * 修改表中的字段
	 * @param table 表名
	 * @param param 需要修改的字段以及修改的值
	 */
	public static void update(String table,HashMap<String, String> param) {
		// Passes no conditions, so every row of the table receives the new values.
		update(table, param, null);

	}

	//修改表中的字段根据条件
	public static void update(String table,HashMap<String, String> param,HashMap<String, String> concatitons){
		// A null param map or an empty table name makes this a no-op.
		if(TextUtils.isEmpty(table) || param == null){
			return ;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("update " + table);
		sql.append(" set ");
		int counts = 0;
		List<Object> args = new ArrayList<Object>();
		Set<Entry<String,String>> entrys = param.entrySet();
		for(Entry<String, String> entry:entrys){
			if(counts > 0){
				sql.append(",");
			}
			String field = entry.getKey();
			String value = entry.getValue();
			sql.append(field + " = ");
			//修改的值以参数绑定
			sql.append("?");
			// Each value is added in the same order its placeholder is written, keeping args
			// aligned with the question marks.
			args.add(String.valueOf(value));
			counts++;
		}
		int i = 0;
		if(concatitons != null){
			sql.append(" where ");
			Set<Entry<String,String>> entrys_con = concatitons.entrySet();
			for(Entry<String,String> entry_con:entrys_con){
				String key = entry_con.getKey();
				String value = entry_con.getValue();
				if(i > 0){
					sql.append(" and ");
				}
				//key已拼接好的形式传过来、例如 id = 、name = 
				sql.append(key);//以map.key的形式组装sql
				// Condition values are appended raw, as in selectWord; only the set values go
				// through binding.
				sql.append(value);
				i++;
			}
		}
		LogUtil.log("sql:"+sql.toString());
		// execSQL binds args to the placeholders in the order they appear in the statement.
		Connector.getDatabase().execSQL(sql.toString(), args.toArray());

	}


	/**
	 * 执行SQL语句
	 */
	public static void execSQL(String sql) {
		if(!TextUtils.isEmpty(sql)){
			Connector.getDatabase().execSQL(sql);
		}

	}

	/**
	 * 检查slite的tabel表中的column字段是否存在
	 * @param tabName 表名
	 * @param columnName 字段名
	 */
	public static boolean checkColumnExists(String tabName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// Looks up the table's schema row in sqlite_master and matches when the column name
			// appears anywhere in its CREATE statement text; the table name and the pattern are
			// bound.
			cursor = Connector.getDatabase().rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tabName, "%" + columnName + "%"});
			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			// Any exception is logged and reported as false.
			LogUtil.log("表字段添加异常", "checkColumnExists..." + e.getMessage());

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}


	/**
	 *  清除数据库中的一些状态标志位
	 */
	public static void clearDbInfo(){

		// Resets the progress fields of both word tables to "0" or an empty string, then blanks
		// the counters and dates of both stats tables; no conditions are passed, so every row of
		// each table is reset.
		HashMap<String,String> worditemParam = new HashMap<String, String>();
		worditemParam.put("state","0");
		worditemParam.put("value1","0");
		worditemParam.put("value2","0");
		worditemParam.put("value3","0");
		worditemParam.put("ltime","");
		worditemParam.put("rtime","");
		DBManager.update("kj_word", worditemParam);
		DBManager.update("kj_word6", worditemParam);

		HashMap<String,String> wordstatsParam = new HashMap<String, String>();
		wordstatsParam.put("everycount", "");
		wordstatsParam.put("groupcount", "");
		wordstatsParam.put("lastgroupcount", "");
		wordstatsParam.put("lastdate", "");
		wordstatsParam.put("todayrest", "");
		//--------重新设置数据------------
		DBManager.update("wordstats", wordstatsParam);
		DBManager.update("wordstats6", wordstatsParam);


	}

}

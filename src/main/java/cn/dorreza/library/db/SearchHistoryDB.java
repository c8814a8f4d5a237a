/*
 * Keeps search keywords in the _SearchHistory table of fflibrary.db, newest first, with each
 * keyword stored once. Every method creates the table first if it is missing. Reads can return the
 * whole history or one page of it. There is no singleton: each instance opens its own handle.
 */
package cn.dorreza.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorreza.library.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**    
*    
* 每次插入数据时发现数据库中有该表，则直接插入。如果没有数据库名称相同的表，  则根据表名自动创建相应的表结构模型
 */
public class SearchHistoryDB {
	
	//数据库名称
	private static final String DBNAME = "fflibrary.db";
	//表名
	private   String TABLENAME = "SearchHistory";
	
	//数据库操作对象
	private   SQLiteDatabase db ; 
	/**
	 *打开或者创建一个表库
	 * @param context
	 */
	public SearchHistoryDB(Context context){
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * 保存实体
	 * @param his
	 */
    public void saveSearchHistory(SearchHistory his){
			db.execSQL("CREATE table IF NOT EXISTS _"+ TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,KEYWORD TEXT)");
			// Deleting the old copy before inserting moves a repeated keyword to the top.
			// Searching "cat", then "dog", then "cat" again leaves "cat" with the highest _id.
			db.execSQL("DELETE FROM _"+TABLENAME+" WHERE KEYWORD=?", new Object[]{his.getKeyWord()});
		   	db.execSQL("insert into _"+TABLENAME+" (KEYWORD) values(?)", new Object[]{his.getKeyWord()});
	 }
	/**
	 * 删除实体
	 */
    public void deleteSearchHistory(){
		db.execSQL("CREATE table IF NOT EXISTS _"+ TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,KEYWORD TEXT)");
	   	String sql = "DELETE FROM _"+TABLENAME;
	   	db.execSQL(sql);
   }
    /**
     * 获取 指定页面的实体List
	 * @param pageIndex
	 * @param pageSize
     * @return
     */
 	public  List<SearchHistory> getSearchHistory(int pageIndex,int pageSize){
 		 List<SearchHistory> list = new ArrayList<SearchHistory>();
 		  	db.execSQL("CREATE table IF NOT EXISTS _"+ TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,KEYWORD TEXT)");
  		  	// pageIndex counts from 1. With pageIndex 2 and pageSize 10 the offset is 10, so
  		  	// keywords 11 to 20, newest first, are returned.
  		  	Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC Limit "+pageSize+" Offset "+String.valueOf((pageIndex-1)*pageSize), null);
  		  	while(c.moveToNext()){
				list.add(new SearchHistory(c.getString(c.getColumnIndex("KEYWORD"))));
  		   	}
 		  	c.close();
 		  	return list;
 	}
 	/**
     * 获取 所有的实体List
     * @return
     */
 	public  List<SearchHistory> getSearchHistory(){
 		 List<SearchHistory> list = new ArrayList<SearchHistory>();
 		  	db.execSQL("CREATE table IF NOT EXISTS _"+ TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,KEYWORD TEXT)");
  		  	// The whole history comes back with no paging, newest keyword first.
  		  	Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
  		  	while(c.moveToNext()){
				list.add(new SearchHistory(c.getString(c.getColumnIndex("KEYWORD"))));
  		   	}
 		  	c.close();
 		  	return list;
 	}

    /**
     * 关闭操作
     */
	public void close(){
		 if(db != null){
			 db.close();
		 }
	}
}

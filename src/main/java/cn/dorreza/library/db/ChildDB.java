/*
 * Keeps a local copy of child profiles in the _child table of the shared fflibrary.db file. Every
 * method except updateChild and isTableExist first runs CREATE TABLE IF NOT EXISTS, so saves,
 * reads and deletes work on a fresh install. Child fields are mapped to columns under different
 * names, for example memberId to sysNo and eduName to kindergartenName. getInstance hands out one
 * lazily built instance, which holds a single open database handle.
 */
package cn.dorreza.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorreza.library.model.Child;

import java.util.ArrayList;

/**    
*    
* 每次插入数据时发现数据库中有该表，则直接插入。如果没有数据库名称相同的表，  则根据表名自动创建相应的表结构模型
 */
public class ChildDB {

	//数据库名称
	private static final String DBNAME = "fflibrary.db";
	/**
	 * Built on the first getInstance call with that call's context, and reused from then on.
	 */
	private static ChildDB mChildDB;
	//表名
	private   String TABLENAME = "child";
	 
	
	//构成表字段
	private   final String tabel = "CREATE table IF NOT EXISTS _"+ TABLENAME +" (_id INTEGER PRIMARY KEY AUTOINCREMENT,sysNo TEXT,sex TEXT,nickname TEXT,kindergartenName TEXT,birthday TEXT,realName TEXT,className TEXT,portraitId TEXT)";
	
	//数据库操作对象
	private   SQLiteDatabase db ;
	/**
	 *打开或者创建一个表库
	 * @param context
	 */
	public ChildDB(Context context){
		// Each ChildDB object has its own handle to the shared file, so close() here leaves the
		// other DB classes' handles open.
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	public static ChildDB getInstance(Context context){
		if(mChildDB == null){
			mChildDB = new ChildDB(context);
		}
		return mChildDB;
	}
	/**
	 * 保存实体
	 * @param list
	 */
    public void saveChildList(ArrayList<Child> list){
    	    // The table has no unique key, so saving a child that is already stored adds a second
    	    // row rather than replacing the first. An empty list only creates the table.
    	    db.execSQL(tabel);
    	   for(int i = 0;i<list.size();i++){
    		   Child entity = list.get(i);
			   db.execSQL("insert into _"+TABLENAME+" (sysNo,sex,nickname,kindergartenName,birthday,realName,className,portraitId) values(?,?,?,?,?,?,?,?)", new Object[]{entity.memberId,entity.sex,entity.nickname,entity.eduName,entity.birthday,entity.realName,entity.className,entity.portrait});
		   }
	 }
	/**
	 * 保存实体
	 */
	public void saveChild(Child entity){
			// Same insert as saveChildList, for one entity.
			db.execSQL(tabel);
			db.execSQL("insert into _"+TABLENAME+" (sysNo,sex,nickname,kindergartenName,birthday,realName,className,portraitId) values(?,?,?,?,?,?,?,?)", new Object[]{entity.memberId,entity.sex,entity.nickname,entity.eduName,entity.birthday,entity.realName,entity.className,entity.portrait});
		}
	/**
	 * 删除实体
	 */
    public void deleteChildList(){
		// Creating the table first lets the DELETE succeed even when nothing was ever saved.
		db.execSQL(tabel);
	   	String sql = "DELETE FROM _"+TABLENAME;
	   	db.execSQL(sql);
   }
    /**
     * 获取 所有的实体List
     * @return
     */
 	public ArrayList<Child> getChildList(){
 		 ArrayList<Child> list = new ArrayList<Child>();
 		  db.execSQL(tabel);
  		  // Sorting by _id DESC returns the most recently inserted child first.
  		  Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
  		  while(c.moveToNext()){
  			  Child child = new Child();
  			  child.memberId = c.getString(c.getColumnIndex("sysNo"));
  			  child.sex = c.getString(c.getColumnIndex("sex"));
  			  child.nickname = c.getString(c.getColumnIndex("nickname"));
  			  child.eduName = c.getString(c.getColumnIndex("kindergartenName"));
  			  child.birthday = c.getString(c.getColumnIndex("birthday"));
  			  child.realName = c.getString(c.getColumnIndex("realName"));
  			  child.className = c.getString(c.getColumnIndex("className"));
  			  child.portrait = c.getString(c.getColumnIndex("portraitId"));
  			  list.add(child);
 		  }
 		  c.close();
 		  return list;
 	}

	/**
	 * 更新实体
	 * @param child
	 */
  	public void updateChild(Child child){
  		// Rows are matched on sysNo, so every row holding that memberId is rewritten. Without the
  		// CREATE step, this needs the table to exist already.
  		db.execSQL("update _"+TABLENAME+" set sex=?,nickname=?,kindergartenName=?,birthday=?,realName=?,className=?,portraitId=? where sysNo =?", new Object[]{child.sex,child.nickname,child.eduName,child.birthday,child.realName,child.className,child.portrait,child.memberId});
	}
    /**
     * 关闭操作
     */
	public void close(){
		 if(db != null){
			 db.close();
		 }
	}
	
	/**
	 * 表是否存在，查询后会关闭数据库
	 * @return true:存在
	 */
	public boolean isTableExist(){
		// When the table is missing, rawQuery throws out of this method. Otherwise the result is
		// always true.
		Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
		if(c.moveToNext()){
			c.getInt(0);
		}
		c.close();
		// Closes this instance's handle, which the singleton keeps and reuses on later calls.
		db.close();
		return true;
	}
}

/*
 * Stores voice recordings tied to books in the _record table of fflibrary.db. Each AudioBook is
 * one row, and only the first entry of its URL list is kept. That URL is the key used by
 * deleteAudioBook and updateAudioBook. Reads rebuild a single-entry URL list, and getInstance
 * keeps one lazily built instance.
 */
package cn.dorreza.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorreza.library.model.AudioBook;

import java.util.ArrayList;

/**
 *   数据库，存放录音
 *    
 * 每次插入数据时发现数据库中有该表，则直接插入。如果没有数据库名称相同的表，  则根据表名自动创建相应的表结构模型
 */
public class RecordDB {

	private static RecordDB mRecordDB;
	//数据库名称
	private static final String DBNAME = "fflibrary.db";
	//表名
	private   String TABLENAME = "record";
	
	//构成表字段
	private   final String tabel = "CREATE table IF NOT EXISTS _"+ TABLENAME +" (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,isbn TEXT,bookimg TEXT,audiourl TEXT ,audiotime INTEGER,audiocreatedate INTEGER,audiodes TEXT)";

	//数据库操作对象
	private   SQLiteDatabase db ; 
	/**
	 *打开或者创建一个表库
	 * @param context
	 */
	public RecordDB(Context context){
		// A handle separate from those of the other classes on the same file.
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	public static RecordDB getInstance(Context context){
		if(mRecordDB == null){
			mRecordDB = new RecordDB(context);
		}
		return mRecordDB;
	}
	/**
	 * 保存实体
	 * @param audioBook
	 */
    public void saveAudioBook(AudioBook audioBook){
    		db.execSQL(tabel);
		    // getAudioUrlList().get(0) throws when the list is empty, and in that case no row is
		    // written. Any extra URLs are not saved.
		    db.execSQL("insert into _"+TABLENAME+" (title,isbn,bookimg,audiourl,audiotime,audiocreatedate,audiodes) values(?,?,?,?,?,?,?)", new Object[]{audioBook.getAudioTitle(),audioBook.getAudioBookISBN(),audioBook.getAudioBookImg2(),audioBook.getAudioUrlList().get(0),audioBook.getAudioTime(),audioBook.getAudioCreateDate(),audioBook.getAudioDes()});
		
	}

	/**
	 * 删除实体
	 * @param audiourl
	 */
    public void deleteAudioBook(String audiourl){
		// Every recording with this URL is removed, duplicates included.
		db.execSQL(tabel);
	   	String sql = "DELETE FROM _"+TABLENAME+" WHERE audiourl=?";
	   	db.execSQL(sql, new Object[]{audiourl});
   }
    /**
     * 更新实体
     * @param audioBook
     */
  	public void updateAudioBook(AudioBook audioBook){

		// Only title and description change. Time, date, ISBN and image stay as saved.
		ContentValues value = new ContentValues();
  		value.put("title", audioBook.getAudioTitle());
  		value.put("audiodes", audioBook.getAudioDes());
		String where = "audiourl=?";
  		// Rows are matched on the first URL, and without a CREATE step this needs the table to
  		// exist.
  		db.update("_"+TABLENAME, value, where,new String[]{String.valueOf(audioBook.getAudioUrlList().get(0))});
		
	}
    /**
     * 获取 所有的实体List
     * @return
     */
 	public ArrayList<AudioBook> getAudioBookList(){
 		 ArrayList<AudioBook> list = new ArrayList<AudioBook>();
 		  db.execSQL(tabel);
  		  // Newest recordings come first. The time and create-date columns are read as long
  		  // values.
  		  Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
  		  while(c.moveToNext()){
  			  AudioBook audioBook = new AudioBook();
  			audioBook.setAudioTitle(c.getString(c.getColumnIndex("title")));
  			audioBook.setAudioBookISBN(c.getString(c.getColumnIndex("isbn")));
  			audioBook.setAudioBookImg(c.getString(c.getColumnIndex("bookimg")));
  			audioBook.setAudioDes(c.getString(c.getColumnIndex("audiodes")));
  			audioBook.setAudioTime(c.getLong(c.getColumnIndex("audiotime")));
  			audioBook.setAudioCreateDate(c.getLong(c.getColumnIndex("audiocreatedate")));
			// Each book gets back a list holding exactly the one stored URL.
			ArrayList<String> alist = new ArrayList<>();
  			alist.add(c.getString(c.getColumnIndex("audiourl")));
  			audioBook.setAudioUrlList(alist);
  		   	list.add(audioBook);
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
	
	/**
	 * 表是否存在，查询后会关闭数据库
	 * @return true:存在
	 */
	public boolean isTableExist(){
		Cursor c = null;
		try {
			// A missing table causes an exception and a false result. Otherwise the result is
			// true, even with no rows.
			c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
			if(c.moveToNext()){
				c.getInt(0);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
			// Always closes the handle, which the singleton goes on holding.
			db.close();
		}
	}
	
	
}

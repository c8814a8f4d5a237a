/*
 * Caches shop categories in the _mallCategory table of fflibrary.db, with Name as the unique key.
 * Saving skips names already stored, and reading returns every row sorted by Name, from Z to A.
 * Both operations create the table first, and getInstance keeps a single lazily built instance.
 */
package cn.dorreza.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorreza.library.model.MallCategory;

import java.util.ArrayList;

public class MallCategoryDB {

	private static MallCategoryDB mMallCategoryDB;
	private static final String DBNAME = "fflibrary.db";
	//表名
	private   String TABLENAME = "mallCategory";
	
	//构成表字段
	 private   final String tabel = "CREATE table IF NOT EXISTS _"+ TABLENAME +" (Name TEXT UNIQUE,Image TEXT,Url TEXT)";

	//数据库操作对象
	private   SQLiteDatabase db ; 
	/**
	 *打开或者创建一个表库
	 * @param context
	 */
	public MallCategoryDB(Context context){
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	public static MallCategoryDB getInstance(Context context){
		if(mMallCategoryDB == null){
			mMallCategoryDB = new MallCategoryDB(context);
		}
		return mMallCategoryDB;
	}

	/**
	 * 保存实体
	 */
	public void saveMallCategoryList(ArrayList<MallCategory> list){
		db.execSQL(tabel);
		for(int i = 0;i<list.size();i++){
			MallCategory entity = list.get(i);
			// If "Toys" is already stored, a new "Toys" with a different Image is ignored, and the
			// old Image and Url stay.
			db.execSQL("insert OR IGNORE into _"+TABLENAME+" (Name,Image,Url) values(?,?,?)", new Object[]{entity.getName(),entity.getImage(),entity.getUrl()});

		}
	}
	/**
	 * 获取 所有的实体List
	 * @return
	 */
	public ArrayList<MallCategory> getMallCategoryList(){
		ArrayList<MallCategory> list = new ArrayList<MallCategory>();
		db.execSQL(tabel);
		// Rows come back in descending Name order, not in the order they were saved.
		Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY Name DESC", null);
		while(c.moveToNext()){
			MallCategory mallCategory = new MallCategory();
			mallCategory.setName(c.getString(c.getColumnIndex("Name")));
			mallCategory.setImage(c.getString(c.getColumnIndex("Image")));
			mallCategory.setUrl(c.getString(c.getColumnIndex("Url")));
			list.add(mallCategory);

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

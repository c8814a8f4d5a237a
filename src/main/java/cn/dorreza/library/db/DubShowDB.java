/*
 * Saves records of locally stored dubbing videos in the _video_info table of fflibrary.db, one row
 * per save. Writes and reads create the table first if it is missing. A row can be looked up or
 * deleted by video_id and user_id, or deleted by video_url. The list reader fills only part of
 * each bean.
 */
package cn.dorreza.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.model.DubShowLocallBean;

import java.util.ArrayList;

/**
 *    
 * 
 * 每次插入数据时发现数据库中有该表，则直接插入。如果没有数据库名称相同的表，  则根据表名自动创建相应的表结构模型
 */
public class DubShowDB {

	
	/**
	 * Overwritten on every getInstance call, so it only refers to the most recent instance.
	 */
	private static DubShowDB mRecordDB;
	private static final String DBNAME = "fflibrary.db";
	//表名
	private   String TABLENAME = "video_info";

	//构成表字段
	private   final String tabel = "CREATE table IF NOT EXISTS _"+ TABLENAME +" (_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR, video_id int," +
			"title VARCHAR," +
			"image_url VARCHAR,level VARCHAR,video_length VARCHAR," +
			" create_time VARCHAR, caption_url VARCHAR," +
			" video_url VARCHAR, caption_num int," +
			" share_url VARCHAR," +
			" share_intro VARCHAR," +
			" is_have_subtitle int," +
			"share_title VARCHAR, " +
			"share_cover_image VARCHAR, " +
			"bg_video_url VARCHAR)";

	//数据库操作对象
	private   SQLiteDatabase db ;
	/**
	 *打开或者创建一个表库
	 * @param context
	 */
	public DubShowDB(Context context){
		// Opens a separate handle on the file that the other DB classes also use.
		db = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * Unlike the other DB classes, this builds and opens a new instance every time, and each one
	 * holds its own handle.
	 */
	public static DubShowDB getInstance(Context context){

		return 	mRecordDB = new DubShowDB(context);
	}
	/**
	 * 保存实体
	 */
    public void saveDubLocalShow(DubShowLocallBean entity){
    		// The sixteen values are bound in the same order as the column list, and there is no
    		// unique key, so saving the same video twice stores two rows.
    		db.execSQL(tabel);
			db.execSQL("insert into _"+
					TABLENAME+" (user_id,video_id,title,image_url,level,video_length, create_time, caption_url," +
					" video_url,caption_num,share_url, share_intro, is_have_subtitle,share_title,share_cover_image, bg_video_url) " +
					"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{
							entity.getUserId(),
							entity.getVideoId(),
							entity.getTitle(),
							entity.getImageUrl(),
							entity.getLevel(),
							entity.getVideoLength(),
							entity.getCreateTime(),
							entity.getCaptionUrl(),
							entity.getVideoUrl(),
							entity.getCaptionNum(),
							entity.getShareUrl(),
							entity.getShareIntro(),
							entity.getIsHaveSubtitle(),
							entity.getShareTitle(),
							entity.getShareCoverImg(),
							entity.getBgVideoUrl()
					});
		}

	/**
	 * Returns null if the query throws. The caller must close a non-null cursor.
	 */
	public Cursor queryVideoAndLine(int videoId, String userId) {
		Cursor mCursor = null;
		try {

			// video_id has integer affinity, so SQLite converts the bound text "5" before
			// comparing it, and it matches a stored 5.
			mCursor = db.rawQuery("SELECT * FROM _" + TABLENAME + " WHERE video_id=? AND user_id=?", new String[] {
					String.valueOf(videoId), String.valueOf(userId)  });


		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}
	/**
	 * 删除实体
	 */
    public void deleteAudioBook(String audiourl){
		// Removes every row whose video_url equals the argument, in all users.
		db.execSQL(tabel);
	   	String sql = "DELETE FROM _"+TABLENAME+" WHERE video_url=?";
	   	db.execSQL(sql, new Object[]{audiourl});
   }
    /**
     * 更新实体
     * @param audioBook
     */
  	public void updateAudioBook(AudioBook audioBook){

		// The filter value is the first entry of the book's URL list, and an empty list throws
		// before the update runs.
		ContentValues value = new ContentValues();
  		value.put("title", audioBook.getAudioTitle());
  		value.put("audiodes", audioBook.getAudioDes());
		String where = "audiourl=?";
  		db.update("_"+TABLENAME, value, where,new String[]{String.valueOf(audioBook.getAudioUrlList().get(0))});
		
	}



	/**
	 * 删除实体
	 */
	public void deleteDubShowLocal(String uid, int videoId){
		// Both arguments must match, so the same video saved by another user is kept.
		db.execSQL(tabel);
		String sql = "DELETE FROM _"+TABLENAME+" WHERE video_id=? AND user_id=?";
		db.execSQL(sql, new Object[]{String.valueOf(videoId), uid});
	}


	public void updateLocalDub(DubShowLocallBean dubShowLocallBean){

	}


    /**
     * 获取 所有的实体List
     * @return
     */
 	public ArrayList<DubShowLocallBean> getDubLocalList(){
 		 ArrayList<DubShowLocallBean> list = new ArrayList<>();
 		  db.execSQL(tabel);
  		  // Newest rows come first. Only title, create time, image, level, user, video id and
  		  // length are read back, so the other bean fields keep their defaults.
  		  Cursor c = db.rawQuery("SELECT * from _"+TABLENAME+" ORDER BY _id DESC", null);
  		  while(c.moveToNext()){
			  DubShowLocallBean dub = new DubShowLocallBean();
			  dub.setTitle(c.getString(c.getColumnIndex("title")));
			  dub.setCreateTime(c.getString(c.getColumnIndex("create_time")));
  			  dub.setImageUrl(c.getString(c.getColumnIndex("image_url")));
      		  dub.setLevel(c.getString(c.getColumnIndex("level")));
      		  dub.setUserId(c.getString(c.getColumnIndex("user_id")));
      		  dub.setVideoId(c.getInt(c.getColumnIndex("video_id")));
			 dub.setVideoLength(c.getString(c.getColumnIndex("video_length")));

 		   	  list.add(dub);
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
			// A missing table makes rawQuery throw, which gives false. Any successful query gives
			// true, even on an empty table.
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
			// Runs on both outcomes and closes this instance's database handle.
			db.close();
		}
	}
}

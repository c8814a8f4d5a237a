/*
 * Stores and reads per-user status values for each position of a video, in the calendar_history
 * table reached through a helper-opened database. Reads return cursors, and the list method turns
 * them into DbCapTion objects and closes them. addVideoInfo performs an upsert: it first looks up
 * the videoId/userId/position triple, then inserts a row or hands off to updateOneHistoryInfo.
 * Most methods catch and print exceptions rather than throwing them.
 */
package cn.dorreza.library.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CapTionManager {

	private static final String NAME = "calendar_history";
	private  SQLiteHelper sqlHelp = null;
	private   SQLiteDatabase db = null;

	public CapTionManager(Context context) {
		sqlHelp = new SQLiteHelper(context);
		// The database handle is opened once here and shared by every method for the life of the
		// instance.
		db = sqlHelp.getReadableDatabase();
	}

	/**
	 * The caller owns the returned cursor and must close it, as getAllCalendar_HistoryInfoData
	 * does.
	 */
	public Cursor queryCalendar_History(int videoId, String userId) {// 按条件查询数据，方法的传递参数是筛选的条件
		return db.rawQuery("SELECT * FROM " +NAME + " WHERE videoId=? AND userId=?", new String[] {String.valueOf(videoId), String.valueOf(userId) });// 返回的是一个游标
	}

	/**
	 * Returns null instead of throwing if the query fails, so callers must handle a null cursor.
	 */
	public Cursor queryVideoAndLine(int videoId, String userId ,int position) {
		Cursor mCursor = null;
		try {

			mCursor = db.rawQuery("SELECT * FROM " + NAME + " WHERE videoId=? AND userId=? AND position=?", new String[] {
					String.valueOf(videoId), String.valueOf(userId),String.valueOf(position) });


		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}
	/**
	 * 获取指定视频和用户对应的记录列表
	 *
	 * @param videoId
	 *            视频ID
	 * @param userId
	 *            用户ID
	 * @return
	 */
	public List<DbCapTion> getAllCalendar_HistoryInfoData(int videoId, String userId) {
		Cursor mCursor = null;
		List<DbCapTion> list = new ArrayList<DbCapTion>();
		try {
			mCursor = queryCalendar_History(videoId, userId);

			// Each row becomes one DbCapTion, and no videoId/userId match gives an empty list. Any
			// exception stops the loop, keeping the rows already added.
			while (mCursor.moveToNext()) {
				DbCapTion calendar_history = new DbCapTion(
						mCursor.getInt(mCursor.getColumnIndex("videoId")),
						mCursor.getString(mCursor.getColumnIndex("userId")),
						mCursor.getInt(mCursor.getColumnIndex("position")),
						mCursor.getInt(mCursor.getColumnIndex("status"))
				);

				list.add(calendar_history);


			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				try {
					mCursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return list;

	}

	/**
	 * 插入一条记录，已存在则更新
	 */
	public void addVideoInfo(int videoId, String userId ,int position,int status) {
		Cursor mCursor = null;
		try {
			mCursor = queryVideoAndLine(videoId, userId, position);
			// For example, addVideoInfo(3, "u1", 2, 1) inserts on the first call; a later call
			// with status 0 finds one row and only changes its status. A null cursor throws here,
			// and the catch below swallows it.
			if (mCursor.getCount() <= 0) {
				db.execSQL(
						"INSERT INTO " + NAME
								+ "(videoId,userId,position,status)VALUES(?,?,?,?)",
						new String[] { String.valueOf(videoId), String.valueOf(userId),
								String.valueOf(position), String.valueOf(status) });
			} else {
				updateOneHistoryInfo(videoId, userId, position, status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				try {
					mCursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 更新一条数据
	 */

	public void updateOneHistoryInfo(int videoId, String userId ,int position, int status) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("status", status);

			// Only status is written; the three key columns select the rows, so every duplicate
			// row of the triple is updated.
			db.update(NAME, cv, "videoId=?AND userId=? AND position=?",new String[] {  String.valueOf(videoId), String.valueOf(userId),
					String.valueOf(position)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes every position of the video for that user, and unlike the other writes it lets SQL
	 * exceptions escape.
	 */
	public void delectAllData(int videoId,String userId) {
		db.execSQL("DELETE FROM " + NAME +
				" WHERE videoId=? AND userId=?",new String[] { String.valueOf(videoId), String.valueOf(userId)});
	}
}

/*
 * Holds one story record as plain fields with getter and setter pairs and no logic. Counts and
 * flags such as playCount, collectCount, isCollect and isRecommended are stored as strings, so any
 * numeric or boolean reading of them has to happen in the caller.
 */
package cn.dorreza.library.model;

public class GoldTeacherStoryBean {
	/**
	 * A boolean field with a capitalised name. Its accessors are isCanPlay and setCanPlay, and
	 * IsVolumeVisible is handled the same way, so accessor names do not match field names one to
	 * one.
	 */
	private boolean IsCanPlay;
	private boolean IsVolumeVisible;
	
	private String bookImg;
	private String bookIsbn;
	private String bookTitle;
	/**
	 * Stored as a String rather than a number, so null or non-numeric text passes through
	 * unchanged.
	 */
	private String collectCount;
	/**
	 * Flag kept as a String rather than a boolean; nothing here limits which strings it may hold.
	 */
	private String isCollect;
	private String isRecommended;
	private String playCount;
	private String recordingDate;
	private String sysNo;
	private String taletelingPath;
	public boolean isCanPlay() {
		return IsCanPlay;
	}
	public void setCanPlay(boolean isCanPlay) {
		this.IsCanPlay = isCanPlay;
	}
	public boolean isVolumeVisible() {
		return IsVolumeVisible;
	}
	public void setVolumeVisible(boolean isVolumeVisible) {
		this.IsVolumeVisible = isVolumeVisible;
	}
	public String getBookImg() {
		return bookImg;
	}
	public void setBookImg(String bookImg) {
		this.bookImg = bookImg;
	}
	public String getBookIsbn() {
		return bookIsbn;
	}
	public void setBookIsbn(String bookIsbn) {
		this.bookIsbn = bookIsbn;
	}
	public String getBookTitle() {
		return bookTitle;
	}
	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public String getIsRecommended() {
		return isRecommended;
	}
	public void setIsRecommended(String isRecommended) {
		this.isRecommended = isRecommended;
	}
	public String getPlayCount() {
		return playCount;
	}
	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}
	public String getRecordingDate() {
		return recordingDate;
	}
	public void setRecordingDate(String recordingDate) {
		this.recordingDate = recordingDate;
	}
	public String getSysNo() {
		return sysNo;
	}
	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}
	public String getTaletelingPath() {
		return taletelingPath;
	}
	public void setTaletelingPath(String taletelingPath) {
		this.taletelingPath = taletelingPath;
	}
}

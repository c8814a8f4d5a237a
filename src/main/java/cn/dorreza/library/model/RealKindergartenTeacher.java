/*
 * Holds two teacher records side by side in one object. Each of the ten base fields has a twin
 * whose name starts with "One", and the two sets are read and written separately. Most getters
 * return the stored value unchanged. Only the two head URL getters differ: each joins a fixed
 * image-host prefix to the stored value, so they return a full address built from a stored path.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class RealKindergartenTeacher {
	
	private int TeacherNo;
	private int OneTeacherNo;
	private String FancyId;
	private String OneFancyId;
	private String TeacherName;
	private String OneTeacherName;
	private String TeacherHeadUrl;
	private String OneTeacherHeadUrl;
	private String TeacherIntroduction;
	private String OneTeacherIntroduction;
	/**
	 * Typed as the concrete ArrayList, so the setters accept nothing but an ArrayList; the getters
	 * return the same instance that was stored.
	 */
	private ArrayList<Integer> MemberTypes;
	private ArrayList<Integer> OneMemberTypes;
	private int PlayCount;
	private int OnePlayCount;
	private int LikeCount;
	private int OneLikeCount;
	private int CollectCount;
	private int OneCollectCount;
	/**
	 * Longs that read as 0 when unset; nothing checks or converts their unit.
	 */
	private long StartDate;
	private long OneStartDate;
	
	public int getTeacherNo() {
		return TeacherNo;
	}
	public void setTeacherNo(int teacherNo) {
		TeacherNo = teacherNo;
	}
	public int getOneTeacherNo() {
		return OneTeacherNo;
	}
	public void setOneTeacherNo(int oneTeacherNo) {
		OneTeacherNo = oneTeacherNo;
	}
	public String getFancyId() {
		return FancyId;
	}
	public void setFancyId(String fancyId) {
		FancyId = fancyId;
	}
	public String getOneFancyId() {
		return OneFancyId;
	}
	public void setOneFancyId(String oneFancyId) {
		OneFancyId = oneFancyId;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public String getOneTeacherName() {
		return OneTeacherName;
	}
	public void setOneTeacherName(String oneTeacherName) {
		OneTeacherName = oneTeacherName;
	}
	/**
	 * Always prepends the fixed image-host prefix, so the setter expects only the path part.
	 * Stored "t1.png" comes back as the prefix followed by "t1.png". An unset field yields the
	 * prefix followed by the text "null", never null. A value that already holds the prefix would
	 * show it twice.
	 */
	public String getTeacherHeadUrl() {
		return "http://image.library.example/"+TeacherHeadUrl;
	}
	public void setTeacherHeadUrl(String teacherHeadUrl) {
		TeacherHeadUrl = teacherHeadUrl;
	}
	/**
	 * Same prefixing as getTeacherHeadUrl, applied to the "One" twin field, with the same results
	 * for unset or already-prefixed values.
	 */
	public String getOneTeacherHeadUrl() {
		return "http://image.library.example/"+OneTeacherHeadUrl;
	}
	public void setOneTeacherHeadUrl(String oneTeacherHeadUrl) {
		OneTeacherHeadUrl = oneTeacherHeadUrl;
	}
	public String getTeacherIntroduction() {
		return TeacherIntroduction;
	}
	public void setTeacherIntroduction(String teacherIntroduction) {
		TeacherIntroduction = teacherIntroduction;
	}
	public String getOneTeacherIntroduction() {
		return OneTeacherIntroduction;
	}
	public void setOneTeacherIntroduction(String oneTeacherIntroduction) {
		OneTeacherIntroduction = oneTeacherIntroduction;
	}
	public ArrayList<Integer> getMemberTypes() {
		return MemberTypes;
	}
	public void setMemberTypes(ArrayList<Integer> memberTypes) {
		MemberTypes = memberTypes;
	}
	public ArrayList<Integer> getOneMemberTypes() {
		return OneMemberTypes;
	}
	public void setOneMemberTypes(ArrayList<Integer> oneMemberTypes) {
		OneMemberTypes = oneMemberTypes;
	}
	public int getPlayCount() {
		return PlayCount;
	}
	public void setPlayCount(int playCount) {
		PlayCount = playCount;
	}
	public int getOnePlayCount() {
		return OnePlayCount;
	}
	public void setOnePlayCount(int onePlayCount) {
		OnePlayCount = onePlayCount;
	}
	public int getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public int getOneLikeCount() {
		return OneLikeCount;
	}
	public void setOneLikeCount(int oneLikeCount) {
		OneLikeCount = oneLikeCount;
	}
	public int getCollectCount() {
		return CollectCount;
	}
	public void setCollectCount(int collectCount) {
		CollectCount = collectCount;
	}
	public int getOneCollectCount() {
		return OneCollectCount;
	}
	public void setOneCollectCount(int oneCollectCount) {
		OneCollectCount = oneCollectCount;
	}
	public long getStartDate() {
		return StartDate;
	}
	public void setStartDate(long startDate) {
		StartDate = startDate;
	}
	public long getOneStartDate() {
		return OneStartDate;
	}
	public void setOneStartDate(long oneStartDate) {
		OneStartDate = oneStartDate;
	}
}

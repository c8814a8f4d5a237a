/*
 * Holds one teacher's number, ids, name, head image, introduction, member type list, three counts
 * and a start date. Every accessor passes its field straight through, unlike Kindergarten and
 * KindergartenVideo, which add an image-host prefix on read.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class KindergartenTeacher {

	private int TeacherNo;
	private String FancyId,TeacherName, TeacherHeadUrl,TeacherIntroduction;
	/**
	 * The getter returns this same list object, so any change a caller makes to it shows up in the
	 * bean.
	 */
	private ArrayList<Integer> MemberTypes;
	private int PlayCount,LikeCount,CollectCount;
	/**
	 * A long, so values beyond the int range fit; this class sets no unit or epoch for it.
	 */
	private long StartDate;

	public int getTeacherNo() {
		return TeacherNo;
	}

	public void setTeacherNo(int teacherNo) {
		TeacherNo = teacherNo;
	}

	public String getFancyId() {
		return FancyId;
	}

	public void setFancyId(String fancyId) {
		FancyId = fancyId;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	/**
	 * Returned without the image-host prefix that Kindergarten adds, so any full address has to be
	 * built elsewhere.
	 */
	public String getTeacherHeadUrl() {
		return TeacherHeadUrl;
	}

	public void setTeacherHeadUrl(String teacherHeadUrl) {
		TeacherHeadUrl = teacherHeadUrl;
	}

	public String getTeacherIntroduction() {
		return TeacherIntroduction;
	}

	public void setTeacherIntroduction(String teacherIntroduction) {
		TeacherIntroduction = teacherIntroduction;
	}

	public ArrayList<Integer> getMemberTypes() {
		return MemberTypes;
	}

	public void setMemberTypes(ArrayList<Integer> memberTypes) {
		MemberTypes = memberTypes;
	}

	public int getPlayCount() {
		return PlayCount;
	}

	public void setPlayCount(int playCount) {
		PlayCount = playCount;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public int getCollectCount() {
		return CollectCount;
	}

	public void setCollectCount(int collectCount) {
		CollectCount = collectCount;
	}

	public long getStartDate() {
		return StartDate;
	}

	public void setStartDate(long startDate) {
		StartDate = startDate;
	}
}

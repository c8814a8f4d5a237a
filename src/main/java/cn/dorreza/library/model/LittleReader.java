/*
 * A mutable holder for one course package: its number, title, description, picture and publish
 * date, each read and written through a plain getter and setter. Nothing is validated or derived,
 * so every value is returned exactly as it was set.
 */
package cn.dorreza.library.model;

public class LittleReader {
	
	private int CourseNo;
	private String CoursePackageTitle;
	private String CoursePackageDes;
	private String CoursePackagePic;
	/**
	 * Kept as a primitive long rather than a date type, so it reads 0 until set.
	 */
	private long PublishDate;
	
	public long getPublishDate() {
		return PublishDate;
	}
	public void setPublishDate(long publishDate) {
		PublishDate = publishDate;
	}
	public int getCourseNo() {
		return CourseNo;
	}
	public void setCourseNo(int courseNo) {
		CourseNo = courseNo;
	}
	public String getCoursePackageTitle() {
		return CoursePackageTitle;
	}
	public void setCoursePackageTitle(String coursePackageTitle) {
		CoursePackageTitle = coursePackageTitle;
	}
	public String getCoursePackageDes() {
		return CoursePackageDes;
	}
	public void setCoursePackageDes(String coursePackageDes) {
		CoursePackageDes = coursePackageDes;
	}
	public String getCoursePackagePic() {
		return CoursePackagePic;
	}
	public void setCoursePackagePic(String coursePackagePic) {
		CoursePackagePic = coursePackagePic;
	}

}

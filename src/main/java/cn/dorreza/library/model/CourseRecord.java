/*
 * Course record bean whose description and content picture accessors override CourseEntity and use
 * fields held in this class; every accessor only reads or writes its field.
 */
package cn.dorreza.library.model;

/**
 * @describe 亲记视频或者音频的bean
 */

public class CourseRecord extends CourseEntity {

	//1:亲记音频，2：亲记视频
	private int ContentType;
	/**
	 * Picture is independent of ContentPicture: setting one leaves the other unchanged, and
	 * neither falls back to the other.
	 */
	private String Picture;
	private String Description;
	private String ContentPicture;

	public int getContentType() {
		return ContentType;
	}

	public void setContentType(int contentType) {
		ContentType = contentType;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	@Override
	public String getDescription() {
		return Description;
	}

	@Override
	public void setDescription(String description) {
		Description = description;
	}

	@Override
	public String getContentPicture() {
		return ContentPicture;
	}

	@Override
	public void setContentPicture(String contentPicture) {
		ContentPicture = contentPicture;
	}
}

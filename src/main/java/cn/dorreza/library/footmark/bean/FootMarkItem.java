package cn.dorreza.library.footmark.bean;

/** One footmark (diary entry) of a child as diary/getDiaryArr/ lists it. */
public class FootMarkItem {

	public int id;
	public String babyID;
	public String content;
	/** Milliseconds since 1970. */
	public long createDate;
	/** The address of its photo. */
	public String image;
}

/*
 * Stores one string in kindergarten_level, but its accessors are named getDisplayTagsBean and
 * setDisplayTagsBean.
 */
package cn.dorreza.library.model;

public class KindergartonTagBean {
	private String kindergarten_level;

	public String getDisplayTagsBean() {
		return kindergarten_level;
	}

	public void setDisplayTagsBean(String displayTagsBean) {
		this.kindergarten_level = displayTagsBean;
	}
}

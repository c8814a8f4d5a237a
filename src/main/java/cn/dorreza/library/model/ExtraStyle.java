/*
 * Carries a single optional text value, null until setMoreTitle is called.
 */
package cn.dorreza.library.model;

public class ExtraStyle {
	private String moreTitle;

	public String getMoreTitle() {
		return moreTitle;
	}

	public void setMoreTitle(String moreTitle) {
		this.moreTitle = moreTitle;
	}
}

/*
 * Wraps one list of GoldTeacherDisplayTag entries behind a getter and setter, with no copying and
 * no null handling.
 */
package cn.dorreza.library.model;

import java.util.List;

public class GoldTeacherTag {
	private List<GoldTeacherDisplayTag> display_tags;

	public List<GoldTeacherDisplayTag> getDisplay_tags() {
		return display_tags;
	}

	public void setDisplay_tags(List<GoldTeacherDisplayTag> display_tags) {
		this.display_tags = display_tags;
	}
}

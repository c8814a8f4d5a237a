/*
 * Holds one category string that can only be read, through its getter.
 */
package cn.dorreza.library.model;

public class IsLibraryBean {
	private String category;

	public String getCategory() {
		return category;
	}
}

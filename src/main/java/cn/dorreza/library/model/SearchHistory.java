/*
 * Wraps one search keyword that is set at construction and can be replaced through the setter.
 */
package cn.dorreza.library.model;

public class SearchHistory {
	private String KeyWord;

	public SearchHistory(String strKeyWord) {
		KeyWord = strKeyWord;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
}

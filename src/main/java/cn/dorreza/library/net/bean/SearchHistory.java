/*
 * Holds one search keyword, set by the constructor and replaceable through the setter, which
 * stores it unchecked.
 */
package cn.dorreza.library.net.bean;

public class SearchHistory {
	private String KeyWord;

	public SearchHistory(String keyWord) {
		this.KeyWord = keyWord;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	
}

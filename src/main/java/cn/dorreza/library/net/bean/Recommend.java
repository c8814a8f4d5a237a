/*
 * One recommended item: a key, its display name and a picture URL.
 */
package cn.dorreza.library.net.bean;

public class Recommend {

	public String key;
	public String keyName;
	public String pictureUrl;
}

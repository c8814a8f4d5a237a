package cn.dorreza.library.net.bean;

import java.io.Serializable;

/**
 * A tag of an article, which the tag screen browses. Serializable, as it travels in an intent.
 */
public class Tag implements Serializable {

	public String TagID;
	public String TagName;

}

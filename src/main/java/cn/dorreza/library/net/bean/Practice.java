/*
 * Serializable summary of one practice entry, with its level kept as text.
 */
package cn.dorreza.library.net.bean;

import java.io.Serializable;

public class Practice implements Serializable {

	public String practiceId;
	public String practiceLevel;
	public String coverUrl;
	public String introduction;
	
}

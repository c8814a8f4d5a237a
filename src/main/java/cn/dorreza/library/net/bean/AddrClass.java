/*
 * Serializable id-and-name pair for one class, so it can pass through Java serialization.
 */
package cn.dorreza.library.net.bean;

import java.io.Serializable;

public class AddrClass implements Serializable {
	public String classesId;
	public String classesName;
}

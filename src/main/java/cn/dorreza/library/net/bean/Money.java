/*
 * One money option held as text, plus an isSelect flag that starts false.
 */
package cn.dorreza.library.net.bean;

public class Money {
	public String money;
	public boolean isSelect;
}

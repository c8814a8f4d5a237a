/*
 * Groups Recommend items under one label's id and name.
 */
package cn.dorreza.library.net.bean;

import java.util.ArrayList;

public class RecommendPack {
	/**
	 * 推荐内容
	 */
	public String labelId;
	public String labelName;
	public ArrayList<Recommend> recommendArr;
}

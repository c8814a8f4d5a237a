package cn.dorreza.library.net.bean;

import java.io.Serializable;

/**
 * 宝贝类
 */
public class Baby implements Serializable {
	/**
	 * No serialVersionUID is declared, so adding, removing or renaming fields changes the default
	 * one.
	 */
	public String babyId;
	public String babyName;
	/** 绘本借阅码 */
	public String borrowCode;
	/** 幼儿园Id */
	public String KindergartenId;
	/** 班级Id */
	public String ClassId;
	/** 幼儿园名称 */
	public String kindergartenName;
	/** 家长用户Id */
	public String parentsUserId;
	/** 阅读等级 */
	public int readLevel;
	/** 身高 */
	public int height;
	/** 体重 */
	public int weight;
	/** 是否默认宝贝(0:否 1：是) */
	public int isDefault;
	/**
	 * 头像
	 */
	public String headUrl;
	/**
	 * 宝贝昵称
	 */
	public String Nickname;
	/**
	 * 宝贝借阅币余额
	 */
	public int babyBalance;

}

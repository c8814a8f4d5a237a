package cn.dorreza.library.net.bean;

/**
 * parentsUserId is a long here, while Baby keeps it as a String.
 */
public class Comment {

	/** 评论id */
	public long commentId;
	/** 评论内容 */
	public String content;
	/** 评论时间 */
	public long commentTime;
	/** 评分 */
	public double score;
	/** 头像 */
	public String headUrl;
	/** 用户id */
	public long parentsUserId;
	/** 昵称 */
	public String nickname;
}

package cn.dorreza.library.net.bean;

import java.io.Serializable;

/**
 * isRead is boxed but starts false, so it holds no null unless reassigned.
 */
public class Notice implements Serializable {

    /** 消息数据Json */
    public String msgData;
    /** 消息Id */
    public String msgId;
    /** 消息类型 1:购买 2:系统消息 3:阅读 4:预约（预约到期，点击跳转到相应的预约界面） */
    public int msgType;
    /** 时间戳 */
    public long msgDate;
    /**是否已经阅读*/
    public Boolean isRead = false;
}

/*
 * Holds one chat message as public strings; chatType starts empty rather than null.
 */
package cn.dorreza.library.model;

/**
 * 聊天消息实体类
 */
public class ChatMsg {

    public String chatMsg;
    public String chatTime;
    public String chatName;
    public String chatIcon;
    public String chatType = "";//聊天类型
    public String nameType;
}

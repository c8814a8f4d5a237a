/*
 * Serializable set of public fields for a child's profile and account counters; no accessors or
 * checks guard them.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class User implements Serializable {
    public long babyId;
    public String headUrl;
    public String babyName;
    public String birthday;
    public String kindergartenName;
    public String sex;

    public int babyBalance;
    public int readLevel;
    public String nickname;
    /**
     * These counts are strings, unlike babyBalance and readLevel, so callers must parse them
     * before doing arithmetic.
     */
    public String readCount;
    public String FavorityCount;
    public String ReserveCount;
    public String borrowCode;
    public String BorrowCount;

    public String needCmntCount;//待评论
    public String needPayCount;//待支付
    public String needRecvCount;//待领取
    public String commentCount;//我的评论
    public String historyCount;//浏览记录


    public String cartCount;
}

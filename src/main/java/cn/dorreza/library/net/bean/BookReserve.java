package cn.dorreza.library.net.bean;

/**
 * 我的预约
 */
public class BookReserve extends Book {
    /**
     * 结束时间 到了这个时间才能看到预约结果
     */
    public long endTime;
    /**
     * 预约记录id
     */
    public long reserveId;
    /**
     * 宝贝名
     */
    public String babyName;
    /**
     * 幼儿园名称
     */
    public String kindergartenName;
}

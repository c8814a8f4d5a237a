/*
 * Serializable action on an order: its value and a boxed Integer sequence number, which may be
 * null.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class OrderOperatingVo implements Serializable {
    /**
     * 操作值
     */
    public String orderOperating;

    /**
     * 操作序号
     */
    public Integer orderOperatingId;
}

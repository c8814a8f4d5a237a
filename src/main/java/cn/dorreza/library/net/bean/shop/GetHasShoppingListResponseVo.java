/*
 * One page of OrderVo orders together with its page number.
 */
package cn.dorreza.library.net.bean.shop;

import java.util.List;

public class GetHasShoppingListResponseVo{
    /** 当前页数，开始为1 */
    public int pageNo;
    public List<OrderVo> orderList;
}

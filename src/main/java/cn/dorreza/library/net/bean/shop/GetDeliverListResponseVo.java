/*
 * Response wrapper carrying the list of DeliverVo delivery options.
 */
package cn.dorreza.library.net.bean.shop;

import java.util.List;

public class GetDeliverListResponseVo{
    /*
     * 配送方式列表
     */
    public List<DeliverVo> deliverList;
}

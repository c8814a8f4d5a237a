/*
 * Response wrapper holding the list of ReceivingListVo address entries.
 */
package cn.dorreza.library.net.bean.shop;

import java.util.List;

public class GetReceivingListResponseVo{
    /**
     * 收货列表
     */
    public List<ReceivingListVo> receivingList;
}

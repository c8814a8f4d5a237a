/*
 * Serializable record for one information item: title, body, picture path, video list, read, share
 * and collect counters, on/off flags and an ordering value. Every accessor stores or returns its
 * field unchanged, with no validation, defaults or conversion, so any rule about the values lives
 * with whoever fills and reads the object. Unset object fields stay null, numbers stay 0 and flags
 * stay false.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class TopInfo implements Serializable {
    //信息管理系统编号
    private int SysNo;
    //标题
    private String Title;
    //内容
    private String InfoContent;
    //图片路径
    private String PicPath;
    //视频列表
    private List<String> VideoList;
    //是否启用1=是,0=禁用
    private boolean IsActivation;
    //信息类型1=资讯
    private int InfoType;
    //阅读数量
    private int ReaderNum;
    //点赞数量
    private int PriceNum;
    //转发数量
    private int ShareNum;
    //资讯来源
    private String Source;
    //收藏数量
    private int CollectNum;
    //是否置顶1=是,0=否
    private boolean IsTop;
    //排序
    private int OrderBy;
    //是否已收藏
    private boolean IsExistCollect;
    //是否已点赞
    private boolean IsExistPraise;
    //创建时间
    private long CreateDate;

    /**
     * Named isExistPraise while the sibling flags use isIsX getters such as isIsExistCollect, so
     * tools that derive property names from accessor names will name these flags in different
     * styles.
     */
    public boolean isExistPraise() {
        return IsExistPraise;
    }

    public void setIsExistPraise(boolean isExistPraise) {
        IsExistPraise = isExistPraise;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setInfoContent(String InfoContent) {
        this.InfoContent = InfoContent;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    /**
     * Stores the caller's list reference rather than a copy, and getVideoList hands back that same
     * reference.
     */
    public void setVideoList(List<String> VideoList) {
        this.VideoList = VideoList;
    }

    /**
     * The field comment gives 1 and 0, but the field is a boolean, so whoever fills it must turn
     * the number into true or false first.
     */
    public void setIsActivation(boolean IsActivation) {
        this.IsActivation = IsActivation;
    }

    /**
     * Only value 1 is described; any other int passes through without a check.
     */
    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;
    }

    public void setReaderNum(int ReaderNum) {
        this.ReaderNum = ReaderNum;
    }

    public void setPriceNum(int PriceNum) {
        this.PriceNum = PriceNum;
    }

    public void setShareNum(int ShareNum) {
        this.ShareNum = ShareNum;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setCollectNum(int CollectNum) {
        this.CollectNum = CollectNum;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }

    public void setIsExistCollect(boolean IsExistCollect) {
        this.IsExistCollect = IsExistCollect;
    }

    /**
     * Long with no unit stated here; it is stored and returned without conversion.
     */
    public void setCreateDate(long CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getSysNo() {
        return SysNo;
    }

    public String getTitle() {
        return Title;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public String getPicPath() {
        return PicPath;
    }

    public List<String> getVideoList() {
        return VideoList;
    }

    public boolean isIsActivation() {
        return IsActivation;
    }

    public int getInfoType() {
        return InfoType;
    }

    public int getReaderNum() {
        return ReaderNum;
    }

    public int getPriceNum() {
        return PriceNum;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public String getSource() {
        return Source;
    }

    public int getCollectNum() {
        return CollectNum;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public boolean isIsExistCollect() {
        return IsExistCollect;
    }

    public long getCreateDate() {
        return CreateDate;
    }
}

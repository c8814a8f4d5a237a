/*
 * Gathers several kinds of main-page data in one object. These include scalar strings and ints,
 * two String lists, an int type, an int isRecoBook, and references to four nested types declared
 * in MainLibBean. Every field has a plain getter and setter with no logic. Nothing in the class
 * ties type to which fields are filled, so callers decide which parts to read.
 */
package cn.dorreza.library.model;

import java.util.List;

/***********
 * 诶麦图书馆 主页面数据实体类
 *
 * *****/
public class NewMainLibraryAdapterBean {

    private String assessDate;
    /**
     * An int that defaults to 0 when never set, with no range check here.
     */
    private int designation;
    private String develop;
    private String imageUrl;
    private String kiddieName;
    private String propose;
    private String shareChart;
    private String superiority;
    /**
     * describe and scoreList stay null until set, and their setters keep the caller's list
     * reference. scoreList holds Strings, so numeric use needs parsing.
     */
    private List<String> describe;
    private List<String> scoreList;

    /**
     * Defaults to 0. Nothing here limits its values or links them to the fields that are filled,
     * so a caller that never sets it reads 0.
     */
    private int type;

    /**
     * This getter is declared before the field it reads, which is declared further down. Java
     * allows methods to use fields declared later, so the order is layout only.
     */
    public int getIsRecoBook() {
        return isRecoBook;
    }

    public void setIsRecoBook(int isRecoBook) {
        this.isRecoBook = isRecoBook;
    }

    /**
     * An int that defaults to 0, with nothing here restricting it to particular values.
     */
    private int isRecoBook;

    /**
     * These four fields use nested types of MainLibBean, so changing those classes changes this
     * class's accessors too. All four start null until set.
     */
    private MainLibBean.KiddieVOBean kiddieVO;
    private MainLibBean.AssessKiddieVoBean assessKiddieVo;
    private MainLibBean.RecommendTaletelingVoBean recommendTaletelingVo;
    private List<MainLibBean.BookVoListBean> bookVoList;



    public void setKiddieVO(MainLibBean.KiddieVOBean kiddieVO) {
        this.kiddieVO = kiddieVO;
    }

    public MainLibBean.KiddieVOBean getKiddieVO() {
        return kiddieVO;
    }

    public void setAssessKiddieVo(MainLibBean.AssessKiddieVoBean assessKiddieVo) {
        this.assessKiddieVo = assessKiddieVo;
    }

    public MainLibBean.AssessKiddieVoBean getAssessKiddieVo() {
        return assessKiddieVo;
    }

    public void setRecommendTaletelingVo(MainLibBean.RecommendTaletelingVoBean recommendTaletelingVo) {
        this.recommendTaletelingVo = recommendTaletelingVo;
    }

    public MainLibBean.RecommendTaletelingVoBean getRecommendTaletelingVo() {
        return recommendTaletelingVo;
    }

    public void setBookVoList(List<MainLibBean.BookVoListBean> bookVoList) {
        this.bookVoList = bookVoList;
    }

    public List<MainLibBean.BookVoListBean> getBookVoList() {
        return bookVoList;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public void setDesignation(int designation) {
        this.designation = designation;
    }

    public void setDevelop(String develop) {
        this.develop = develop;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKiddieName(String kiddieName) {
        this.kiddieName = kiddieName;
    }

    public void setPropose(String propose) {
        this.propose = propose;
    }

    public void setShareChart(String shareChart) {
        this.shareChart = shareChart;
    }

    public void setSuperiority(String superiority) {
        this.superiority = superiority;
    }

    public void setDescribe(List<String> describe) {
        this.describe = describe;
    }

    public void setScoreList(List<String> scoreList) {
        this.scoreList = scoreList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public int getDesignation() {
        return designation;
    }

    public String getDevelop() {
        return develop;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKiddieName() {
        return kiddieName;
    }

    public String getPropose() {
        return propose;
    }

    public String getShareChart() {
        return shareChart;
    }

    public String getSuperiority() {
        return superiority;
    }

    public List<String> getDescribe() {
        return describe;
    }

    public List<String> getScoreList() {
        return scoreList;
    }

    public int getType() {
        return type;
    }
}

/*
 * Groups discussion data, a people-count bean, a praise-rank list, a guess-like list and an int
 * type into one object. There is no logic: each setter stores the given reference as is and each
 * getter returns it, so the lists are shared with whoever set them, and every field is null until
 * set.
 */
package cn.dorreza.library.model;

import java.util.List;

public class DubSystemTotalBean {
    private DiscussDataBean discussData;
    private DubShowDetailDubNumDataBean peopleNum;
    private List<DubShowPraiseRankDataBean> peoPraiseList;
    private List<DubThemeBean> guessLike;
    /**
     * Defaults to 0 when never set; the class gives no value of it a meaning.
     */
    private int type;

    public DiscussDataBean getDiscussData() {
        return discussData;
    }

    public void setDiscussData(DiscussDataBean discussData) {
        this.discussData = discussData;
    }

    public DubShowDetailDubNumDataBean getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(DubShowDetailDubNumDataBean peopleNum) {
        this.peopleNum = peopleNum;
    }

    public List<DubShowPraiseRankDataBean> getPeoPraiseList() {
        return peoPraiseList;
    }

    public void setPeoPraiseList(List<DubShowPraiseRankDataBean> peoPraiseList) {
        this.peoPraiseList = peoPraiseList;
    }

    public List<DubThemeBean> getGuessLike() {
        return guessLike;
    }

    public void setGuessLike(List<DubThemeBean> guessLike) {
        this.guessLike = guessLike;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

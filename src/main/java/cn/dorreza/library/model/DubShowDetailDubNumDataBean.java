/*
 * Pairs a count kept as text with a list of DubbingListBean entries, each an id, nickname and
 * avatar URL. The bean stores and returns the list reference unchanged, so changes made by anyone
 * holding that list show up here too.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * The dubbings made of one material.
 */
public class DubShowDetailDubNumDataBean {

    /**
     * Not derived from dubbingList, so it may not equal the list size. A caller who wants the
     * number must parse this string.
     */
    private String dubbingNum;
    private List<DubbingListBean> dubbingList;

    public String getDubbingNum() {
        return dubbingNum;
    }

    public void setDubbingNum(String dubbingNum) {
        this.dubbingNum = dubbingNum;
    }

    public List<DubbingListBean> getDubbingList() {
        return dubbingList;
    }

    public void setDubbingList(List<DubbingListBean> dubbingList) {
        this.dubbingList = dubbingList;
    }

    public static class DubbingListBean {

        private String id;
        private String nickname;
        private String headImageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
    }
}

/*
 * Keeps a count and a list of comment entries, each entry being a nickname, avatar URL, text and
 * creation time stored as strings. The outer bean only stores and returns what its setters
 * receive, and it computes, checks and copies nothing.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * The comments on a dubbing.
 */
public class DiscussDataBean {

    /**
     * The count is text, not a number, so a caller must parse it. Nothing ties it to the size of
     * comments, so the two may differ.
     */
    private String total;
    private List<CommentsBean> comments;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {

        private String nickname;
        private String headImageUrl;
        private String content;
        private String createTime;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

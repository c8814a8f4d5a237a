/*
 * Holds one test question and its answers, with each answer wrapped in the nested AnswerListBean.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the baby's test with its three answers.
 */
public class BabyAnwerBean implements Serializable {

    private String sysNo;
    private String topic;
    private List<AnswerListBean> answerList;

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    /**
     * The nested answer holder is Serializable too, because Java serialisation of the question
     * writes every element of answerList, and a non-serializable element would make that fail.
     */
    public static class AnswerListBean implements Serializable {

        private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}

/*
 * Holds one test question as four fields plus a nested choice type with an id and a name; both
 * types implement Serializable so a whole question, choices included, can be written out as one
 * object graph.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a reading test, with its choices and the answer picked.
 */
public class Question implements Serializable {

    private String questionNo;
    private String question;
    private String answer;
    /**
     * Java serialization writes this list together with its elements, so the list and
     * ChoicesEntity must stay Serializable; a null list is written as null.
     */
    private List<ChoicesEntity> choices;

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<ChoicesEntity> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesEntity> choices) {
        this.choices = choices;
    }

    public static class ChoicesEntity implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

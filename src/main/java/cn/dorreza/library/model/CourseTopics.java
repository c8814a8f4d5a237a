/*
 * Holds a set of topic items, each a question with optional audio, a list of picture choices and a
 * nested list of answer strings. Accessors only read and write their fields. Lists are stored and
 * returned as the same instances, and they stay null until set. The content picture accessors
 * override CourseEntity and use this class's field.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class CourseTopics extends CourseEntity {
    private String ContentPicture;
    /**
     * ContentType is a raw int kept here with no meaning attached and no range check.
     */
    private int ContentType;
    private List<ItemsEntity> Items;


    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    @Override
    public String getContentPicture() {
        return ContentPicture;
    }

    @Override
    public void setContentPicture(String contentPicture) {
        ContentPicture = contentPicture;
    }

    public List<ItemsEntity> getItems() {
        return Items;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    /**
     * Distinct from CourseMedia.ItemsEntity despite the same simple name. Java serialization of an
     * item also serializes its Choices and Answer lists, so the list implementations set here, and
     * every ChoicesEntity in them, must be serializable or writing fails with
     * NotSerializableException.
     */
    public static class ItemsEntity implements Serializable {

        /**
         * Nested two levels deep and static, so it is referred to as
         * CourseTopics.ItemsEntity.ChoicesEntity and can be created without any enclosing
         * instance.
         */
        public static class ChoicesEntity implements Serializable {
            //图片对应A,B,C,D等
            private String SN;
            private String Desc;
            private String Picture;

            public void setSN(String SN) {
                this.SN = SN;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public String getSN() {
                return SN;
            }

            public String getDesc() {
                return Desc;
            }

            public String getPicture() {
                return Picture;
            }
        }

        private int ContentSysNo;
        private String Question;
        private int CreateDate;
        private int ModifyDate;
        private int SysNo;
        private String QuestionAudio;
        private String ShowType;
        private List<ChoicesEntity> Choices;
        /**
         * Answer is a list of string lists; nothing here checks its shape against Choices, so an
         * empty, null or mismatched answer is stored as given.
         */
        private List<List<String>> Answer;

        public String getShowType() {
            return ShowType;
        }

        public void setShowType(String showType) {
            ShowType = showType;
        }

        public String getQuestionAudio() {
            return QuestionAudio;
        }

        public void setQuestionAudio(String questionAudio) {
            QuestionAudio = questionAudio;
        }

        public void setContentSysNo(int ContentSysNo) {
            this.ContentSysNo = ContentSysNo;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setModifyDate(int ModifyDate) {
            this.ModifyDate = ModifyDate;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public void setChoices(List<ChoicesEntity> Choices) {
            this.Choices = Choices;
        }

        public void setAnswer(List<List<String>> Answer) {
            this.Answer = Answer;
        }

        public int getContentSysNo() {
            return ContentSysNo;
        }

        public String getQuestion() {
            return Question;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public int getModifyDate() {
            return ModifyDate;
        }

        public int getSysNo() {
            return SysNo;
        }

        public List<ChoicesEntity> getChoices() {
            return Choices;
        }

        public List<List<String>> getAnswer() {
            return Answer;
        }
    }
}

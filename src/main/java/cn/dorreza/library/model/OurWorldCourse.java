/*
 * Wraps a list of ResultBean course entries in the field Result, with plain accessors throughout.
 * The only derived value is getImageURL, which prefixes a fixed base address to the stored image
 * path; every other getter returns its field unchanged.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class OurWorldCourse {

    /**
     * Declared as ArrayList rather than List, so setResult accepts only ArrayList instances; left
     * unset, the field is null.
     */
    private ArrayList<ResultBean> Result;

    public ArrayList<ResultBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private int SysNo;
        private String FacadeId;
        private String Title;
        private String Description;
        private String GroupName;
        private String ImageURL;
        private int Index;
        private String CreateUserId;

        public int getSysNo() {
            return SysNo;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public String getFacadeId() {
            return FacadeId;
        }

        public void setFacadeId(String FacadeId) {
            this.FacadeId = FacadeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        /**
         * Builds the address by string concatenation on every call. A stored value of covers/a.png
         * yields the base address followed by covers/a.png, and a null field yields the base
         * followed by the text null. setImageURL stores its argument raw, so passing getImageURL()
         * back into setImageURL would add the base twice.
         */
        public String getImageURL() {
            return "http://image.library-app.example/"+ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int Index) {
            this.Index = Index;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }
    }
}

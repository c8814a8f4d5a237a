/*
 * Describes a feature course on top of CourseEntity as a content type, int create and modify
 * dates, a description and a list of ItemsEntity entries. The nested ItemsEntity is a static,
 * Serializable record of one item's content number, index, description, pagination, picture, dates
 * and system number.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class CourseFeatures extends CourseEntity {

    private int ContentType;
    /**
     * Both dates are int here, unlike the long CreateDate in BorrowStream, so their values are
     * limited to the int range.
     */
    private int CreateDate;
    private int ModifyDate;
    private String Description;
    private List<ItemsEntity> Items;

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public int getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(int createDate) {
        CreateDate = createDate;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(int modifyDate) {
        ModifyDate = modifyDate;
    }

    /**
     * Overrides CourseEntity's description accessors, so a CourseEntity reference reads and writes
     * this class's Description field.
     */
    @Override
    public String getDescription() {
        return Description;
    }

    @Override
    public void setDescription(String description) {
        Description = description;
    }

    public List<ItemsEntity> getItems() {
        return Items;
    }

    /**
     * Keeps the given list itself rather than a copy, and the field is null until it is set.
     */
    public void setItems(List<ItemsEntity> items) {
        Items = items;
    }

    /**
     * Because it is static, an ItemsEntity can be built without a CourseFeatures instance and
     * holds no link back to one, and its Serializable marker is independent of the outer class.
     */
    public static class ItemsEntity implements Serializable {
        private int ContentSysNo;
        private int Index;
        private String Description;
        private String Pagination;
        private String Picture;
        private int CreateDate;
        private int ModifyDate;
        private int SysNo;

        public void setContentSysNo(int ContentSysNo) {
            this.ContentSysNo = ContentSysNo;
        }

        /**
         * Index is stored as given; the order of Items is whatever order the list holds, and
         * nothing here sorts it by this field.
         */
        public void setIndex(int Index) {
            this.Index = Index;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setPagination(String Pagination) {
            this.Pagination = Pagination;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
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

        public int getContentSysNo() {
            return ContentSysNo;
        }

        public int getIndex() {
            return Index;
        }

        public String getDescription() {
            return Description;
        }

        public String getPagination() {
            return Pagination;
        }

        public String getPicture() {
            return Picture;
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
    }
}

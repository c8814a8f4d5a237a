/*
 * Holds one course media record: id strings, share texts, audio and picture strings, plus lists of
 * entries, comments and items, each element typed by its own static nested class. Every accessor
 * only reads or writes its field, with no validation, copying or defaulting. A list passed to a
 * setter is therefore the same instance the getter later returns, and changes through either
 * reference are shared. Int fields start at 0 and object fields at null until set. The book cover
 * and content picture accessors override CourseEntity and keep their values in this class's
 * fields.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseMedia extends CourseEntity {
    /**
     * Index, ModifyDate and CreateDate are plain ints with no range check; one that was never set
     * reads back as 0, the same as an explicit 0.
     */
    private int Index;
    private int ModifyDate;
    private int CreateDate;
    /**
     * ContentType is stored as a raw int; this class attaches no meaning to its values and accepts
     * any int.
     */
    private int ContentType;
    /**
     * ContentSysNo is a String here but an int in ItemsEntity, so matching items to this media
     * needs a conversion, which fails on text that is not a number.
     */
    private String ContentSysNo;
    /**
     * Field names mix lower-case and capitalised starts; anything that maps fields reflectively by
     * name sees them exactly as written, so renaming one changes that mapping.
     */
    private String facadeId;
    private String courseId;
    private String shareType;
    private String ContentPicture;
    private String BookCover;
    private String ShareAudio;
    /**
     * The three share texts are separate fields with no fallback between them; an unset one stays
     * null even when another is filled.
     */
    private String ShareText3;
    private String ShareText2;
    private String ShareText1;
    private String ShowType;
    /**
     * Items, Comments and Entries start null, not empty, so code that iterates them must check for
     * null first.
     */
    private List<ItemsEntity> Items;
    private List<CommentsEntity> Comments;
    private List<EntriesEntity> Entries;


    public String getContentSysNo() {
        return ContentSysNo;
    }

    public void setContentSysNo(String contentSysNo) {
        ContentSysNo = contentSysNo;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    /**
     * Overridden so that a call through a CourseEntity reference returns the value held in this
     * class's BookCover field; the setter below writes that same field.
     */
    @Override
    public String getBookCover() {
        return BookCover;
    }

    @Override
    public void setBookCover(String bookCover) {
        BookCover = bookCover;
    }

    /**
     * Same pattern as the book cover: the content picture is read and written through this class's
     * own field, even when reached via CourseEntity.
     */
    @Override
    public String getContentPicture() {
        return ContentPicture;
    }

    @Override
    public void setContentPicture(String contentPicture) {
        ContentPicture = contentPicture;
    }

    public String getShareAudio() {
        return ShareAudio;
    }

    public void setShareAudio(String shareAudio) {
        ShareAudio = shareAudio;
    }

    public String getShareText3() {
        return ShareText3;
    }

    public void setShareText3(String shareText3) {
        ShareText3 = shareText3;
    }

    public String getShareText2() {
        return ShareText2;
    }

    public void setShareText2(String shareText2) {
        ShareText2 = shareText2;
    }

    public String getShareText1() {
        return ShareText1;
    }

    public void setShareText1(String shareText1) {
        ShareText1 = shareText1;
    }

    public String getShowType() {
        return ShowType;
    }

    public void setShowType(String showType) {
        ShowType = showType;
    }


    public String getFacadeId() {
        return facadeId;
    }

    public void setFacadeId(String facadeId) {
        this.facadeId = facadeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public int getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(int CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from it changes this
     * object's items; getComments and getEntries behave the same way.
     */
    public List<ItemsEntity> getItems() {
        return Items;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    public List<CommentsEntity> getComments() {
        return Comments;
    }

    /**
     * Accepts only an ArrayList although the field and getComments use List, so a list of another
     * implementation must be copied into an ArrayList before it can be set.
     */
    public void setComments(ArrayList<CommentsEntity> Comments) {
        this.Comments = Comments;
    }

    public List<EntriesEntity> getEntries() {
        return Entries;
    }

    public void setEntries(List<EntriesEntity> Entries) {
        this.Entries = Entries;
    }



    /**
     * Static nested, so an entry can be created without a CourseMedia instance and keeps no
     * reference to one. Every field is a primitive or String, so Java serialization of an entry
     * needs nothing else to be serializable. No serialVersionUID is declared, so the JVM derives
     * one from the class shape, and adding or removing a member makes earlier serialized entries
     * fail to load.
     */
    public static class EntriesEntity implements Serializable {
        private int CourseSysNo;
        private String AttachIndex;
        private String UserId;
        /**
         * MediaType and Duration are ints with no unit or range recorded here; values pass through
         * unchanged.
         */
        private int MediaType;
        private int Duration;
        private String Description;
        private String Url;
        private int CreateDate;
        private int ModifyDate;
        private int SysNo;

        public void setCourseSysNo(int CourseSysNo) {
            this.CourseSysNo = CourseSysNo;
        }

        public void setAttachIndex(String AttachIndex) {
            this.AttachIndex = AttachIndex;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setMediaType(int MediaType) {
            this.MediaType = MediaType;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setUrl(String Url) {
            this.Url = Url;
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

        public int getCourseSysNo() {
            return CourseSysNo;
        }

        public String getAttachIndex() {
            return AttachIndex;
        }

        public String getUserId() {
            return UserId;
        }

        public int getMediaType() {
            return MediaType;
        }

        public int getDuration() {
            return Duration;
        }

        public String getDescription() {
            return Description;
        }

        public String getUrl() {
            return Url;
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

    /**
     * Holds the same CourseSysNo, AttachIndex, UserId, date and SysNo fields as EntriesEntity, but
     * the two are unrelated types, so code handling both must treat them separately. The note on
     * the derived serialVersionUID applies here too.
     */
    public static class CommentsEntity implements Serializable {
        private int CourseSysNo;
        private String AttachIndex;
        private String UserId;
        private String Comment;
        private int CreateDate;
        private int ModifyDate;
        private int SysNo;

        public void setCourseSysNo(int CourseSysNo) {
            this.CourseSysNo = CourseSysNo;
        }

        public void setAttachIndex(String AttachIndex) {
            this.AttachIndex = AttachIndex;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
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

        public int getCourseSysNo() {
            return CourseSysNo;
        }

        public String getAttachIndex() {
            return AttachIndex;
        }

        public String getUserId() {
            return UserId;
        }

        public String getComment() {
            return Comment;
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

    /**
     * A separate type from CourseTopics.ItemsEntity despite the shared simple name, so code using
     * both must qualify each by its outer class. Title and Title1, and Description and
     * Description1, are independent pairs: setting one never fills the other. Its Index belongs to
     * the item and is separate from CourseMedia's own Index.
     */
    public static class ItemsEntity implements Serializable {
        private int ContentSysNo;
        private String Category;
        private int Index;
        private String AttachIndex;
        private String Title;
        private String Title1;
        private String Description;
        private String Description1;
        private int CreateDate;
        private int ModifyDate;
        /**
         * Picture and Video are strings stored as given, with no check of their form.
         */
        private String Picture;
        private String Video;
        private int SysNo;

        public void setContentSysNo(int ContentSysNo) {
            this.ContentSysNo = ContentSysNo;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public void setIndex(int Index) {
            this.Index = Index;
        }

        public void setAttachIndex(String AttachIndex) {
            this.AttachIndex = AttachIndex;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setTitle1(String Title1) {
            this.Title1 = Title1;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setDescription1(String Description1) {
            this.Description1 = Description1;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setModifyDate(int ModifyDate) {
            this.ModifyDate = ModifyDate;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public void setVideo(String Video) {
            this.Video = Video;
        }

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public int getContentSysNo() {
            return ContentSysNo;
        }

        public String getCategory() {
            return Category;
        }

        public int getIndex() {
            return Index;
        }

        public String getAttachIndex() {
            return AttachIndex;
        }

        public String getTitle() {
            return Title;
        }

        public String getTitle1() {
            return Title1;
        }

        public String getDescription() {
            return Description;
        }

        public String getDescription1() {
            return Description1;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public int getModifyDate() {
            return ModifyDate;
        }

        public String getPicture() {
            return Picture;
        }

        public String getVideo() {
            return Video;
        }

        public int getSysNo() {
            return SysNo;
        }
    }
}

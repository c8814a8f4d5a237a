/*
 * Holds one recommendation package as plain data: its own number, title, description, show date
 * and creator fields, two picture lists, and a list of ItemsEntity entries. It extends Recommend
 * and adds only fields with plain get/set pairs, with no checks or derived values. Both it and the
 * nested ItemsEntity are Serializable, so a package and its items can be written out as one object
 * graph.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class RecommendPackageEntity extends Recommend implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private int SysNo;
    /**
     * The picture lists and the item list are stored and returned as the same reference the setter
     * received, with no copy, so changes made through a getter's result show up in this entity;
     * each one stays null until it is set.
     */
    private List<String> BackgroundPictures;
    private List<String> HomePictures;
    private List<ItemsEntity> Items;
    private String ShowDate;
    private String Description;
    private String Title;

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public List<String> getBackgroundPictures() {
        return BackgroundPictures;
    }

    public void setBackgroundPictures(List<String> backgroundPictures) {
        BackgroundPictures = backgroundPictures;
    }

    public List<String> getHomePictures() {
        return HomePictures;
    }

    public void setHomePictures(List<String> homePictures) {
        HomePictures = homePictures;
    }

    public List<ItemsEntity> getItems() {
        return Items;
    }

    public void setItems(List<ItemsEntity> items) {
        Items = items;
    }

    /**
     * The creation fields are strings, so any date format is taken as given; nothing here parses
     * or checks them.
     */
    private String CreateDate;
    private String CreateUserId;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Stores int fields for the package number, resource type, resource number and order, exactly
     * as given. Nothing here checks that PackageSysNo matches the enclosing package's SysNo, and
     * nothing sorts the items by Order.
     */
    public static class ItemsEntity implements Serializable {

        private int SysNo;
        private int PackageSysNo;
        private int ResourceType;
        private int ResourceSysNo;
        private int Order;
        private String CreateDate;
        private String CreateUserId;

        public void setSysNo(int SysNo) {
            this.SysNo = SysNo;
        }

        public void setPackageSysNo(int PackageSysNo) {
            this.PackageSysNo = PackageSysNo;
        }

        public void setResourceType(int ResourceType) {
            this.ResourceType = ResourceType;
        }

        public void setResourceSysNo(int ResourceSysNo) {
            this.ResourceSysNo = ResourceSysNo;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public int getSysNo() {
            return SysNo;
        }

        public int getPackageSysNo() {
            return PackageSysNo;
        }

        public int getResourceType() {
            return ResourceType;
        }

        public int getResourceSysNo() {
            return ResourceSysNo;
        }

        public int getOrder() {
            return Order;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }
    }

}

/*
 * Holds an integer quantity, two boolean flags and a list of LocationViews entries, each pairing a
 * name with a list of picture paths. All values go through plain getters and setters with no
 * checks.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class BookInventory {

    private int BookQty;

	private boolean IsLock;

    private boolean IsOnSale;

    private List<LocationViews> locationViewsList;

    public int getBookQty() {
        return BookQty;
    }

    public void setBookQty(int bookQty) {
        BookQty = bookQty;
    }

    public boolean isLock() {
        return IsLock;
    }

    public void setIsLock(boolean isLock) {
        IsLock = isLock;
    }

    public boolean isOnSale() {
        return IsOnSale;
    }

    public void setIsOnSale(boolean isOnSale) {
        IsOnSale = isOnSale;
    }

    public List<LocationViews> getLocationViewsList() {
        return locationViewsList;
    }

    public void setLocationViewsList(List<LocationViews> locationViewsList) {
        this.locationViewsList = locationViewsList;
    }

    /**
     * Serializable while the outer class is not, so LocationViews entries can be serialized on
     * their own. Its fields are public, so they can also be read or written without the accessors.
     */
    public static class LocationViews implements Serializable {
        public String LocationViewName;
        public List<String> PicPaths;

        public String getLocationViewName() {
            return LocationViewName;
        }

        public void setLocationViewName(String locationViewName) {
            LocationViewName = locationViewName;
        }

        public List<String> getPicPaths() {
            return PicPaths;
        }

        public void setPicPaths(List<String> picPaths) {
            PicPaths = picPaths;
        }
    }
}

/*
 * Holds one second-level menu entry: its parent first-level id, its own id, its name and its
 * picture path. It implements Parcelable so entries can be passed between Android components, and
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package cn.dorreza.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondClassifyModel implements Parcelable {

    private int FirstMenuId;
    private String SecondMenuName;
    private String SecondMenuPic;
    private int SecondMenuId;

    public SecondClassifyModel() {
    }

    /**
     * Reads int, String, String, int in the same order writeToParcel writes them; reordering
     * either side shifts every later field.
     */
    protected SecondClassifyModel(Parcel in) {
        FirstMenuId = in.readInt();
        SecondMenuName = in.readString();
        SecondMenuPic = in.readString();
        SecondMenuId = in.readInt();
    }

    /**
     * Rebuilds entries through the Parcel constructor; newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<SecondClassifyModel> CREATOR = new Creator<SecondClassifyModel>() {
        @Override
        public SecondClassifyModel createFromParcel(Parcel in) {
            return new SecondClassifyModel(in);
        }

        @Override
        public SecondClassifyModel[] newArray(int size) {
            return new SecondClassifyModel[size];
        }
    };

    public int getFirstMenuId() {
        return FirstMenuId;
    }

    public void setFirstMenuId(int firstMenuId) {
        FirstMenuId = firstMenuId;
    }

    public String getSecondMenuName() {
        return SecondMenuName;
    }

    public void setSecondMenuName(String secondMenuName) {
        SecondMenuName = secondMenuName;
    }

    /**
     * The host prefix is added only on read, and the raw path is what gets parceled, so a parcel
     * round trip does not add the prefix twice.
     */
    public String getSecondMenuPic() {
        return "http://image.bookshop.example/" + SecondMenuPic;
    }

    public void setSecondMenuPic(String secondMenuPic) {
        SecondMenuPic = secondMenuPic;
    }

    public int getSecondMenuId() {
        return SecondMenuId;
    }

    public void setSecondMenuId(int secondMenuId) {
        SecondMenuId = secondMenuId;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(FirstMenuId);
        dest.writeString(SecondMenuName);
        dest.writeString(SecondMenuPic);
        dest.writeInt(SecondMenuId);
    }
}

/*
 * Holds one kindergarten entry as an int number plus four strings, with a getter and setter for
 * each and no validation.
 */
package cn.dorreza.library.model;

/**
 * A kindergarten of the kindergarten list.
 */
public class BeautifulKindergarten {

    /**
     * An int that reads 0 when the number was never set, so 0 cannot tell an unset entry from one
     * numbered 0.
     */
    private int kindergartenNo;
    private String kindergartenName;
    private String kindergartenDescription;
    /**
     * Stored as a plain String; nothing here checks that it is a well-formed address.
     */
    private String kindergartenUrl;
    private String kindergartenLabel;

    public int getKindergartenNo() {
        return kindergartenNo;
    }

    public void setKindergartenNo(int kindergartenNo) {
        this.kindergartenNo = kindergartenNo;
    }

    public String getKindergartenName() {
        return kindergartenName;
    }

    public void setKindergartenName(String kindergartenName) {
        this.kindergartenName = kindergartenName;
    }

    public String getKindergartenDescription() {
        return kindergartenDescription;
    }

    public void setKindergartenDescription(String kindergartenDescription) {
        this.kindergartenDescription = kindergartenDescription;
    }

    public String getKindergartenUrl() {
        return kindergartenUrl;
    }

    public void setKindergartenUrl(String kindergartenUrl) {
        this.kindergartenUrl = kindergartenUrl;
    }

    public String getKindergartenLabel() {
        return kindergartenLabel;
    }

    public void setKindergartenLabel(String kindergartenLabel) {
        this.kindergartenLabel = kindergartenLabel;
    }
}

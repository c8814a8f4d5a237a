/*
 * Holds one point entry's number, title and date as mutable fields with plain accessors. PointDate
 * is a long and, like PointNumber, reads 0 until set.
 */
package cn.dorreza.library.model;

public class PointRecord {
    private int PointNumber;
    private String PointRecordTitle;
    private long PointDate;

    public int getPointNumber() {
        return PointNumber;
    }

    /**
     * The parameter name differs in case from the field, so the bare assignment reaches the field
     * without needing this.
     */
    public void setPointNumber(int pointNumber) {
        PointNumber = pointNumber;
    }

    public String getPointRecordTitle() {
        return PointRecordTitle;
    }

    public void setPointRecordTitle(String pointRecordTitle) {
        PointRecordTitle = pointRecordTitle;
    }

    public long getPointDate() {
        return PointDate;
    }

    public void setPointDate(long pointDate) {
        PointDate = pointDate;
    }
}

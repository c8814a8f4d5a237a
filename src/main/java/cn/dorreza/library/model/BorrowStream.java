/*
 * Carries one borrow record as an int id, an int type code, a long creation date and a breakage
 * type held as a string. Each setter stores its argument unchanged and each getter returns it,
 * with no checks.
 */
package cn.dorreza.library.model;

public class BorrowStream {

    private int BorrowStreamId;
    private int Type;
    private long CreateDate;
    private String BreakageType;

    public int getBorrowStreamId() {
        return BorrowStreamId;
    }

    public void setBorrowStreamId(int borrowStreamId) {
        BorrowStreamId = borrowStreamId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(long createDate) {
        CreateDate = createDate;
    }

    public String getBreakageType() {
        return BreakageType;
    }

    public void setBreakageType(String breakageType) {
        BreakageType = breakageType;
    }
}

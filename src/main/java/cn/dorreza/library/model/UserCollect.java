/*
 * Adds a collect date and an integer record type to everything inherited from BookInfo; both are
 * plain stored values.
 */
package cn.dorreza.library.model;

public class UserCollect extends BookInfo {

    private long CollectDate;
    private int RecordType;

    public long getCollectDate() {
        return CollectDate;
    }

    public void setCollectDate(long collectDate) {
        CollectDate = collectDate;
    }

    public int getRecordType() {
        return RecordType;
    }

    public void setRecordType(int recordType) {
        RecordType = recordType;
    }
}

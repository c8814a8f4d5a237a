/*
 * Holds one record of a user id, nickname, flower amount, record date, record type and send flag,
 * with no logic beyond its accessors.
 */
package cn.dorreza.library.model;

public class FlowerRecord {
    private String UserId;
    private String NickName;
    private int FlowerAmount;
    /**
     * A long with no unit or format applied here; the code only stores and returns it.
     */
    private long RecordDate;
    private int RecordType;
    private boolean IsSendFlower;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getFlowerAmount() {
        return FlowerAmount;
    }

    public void setFlowerAmount(int flowerAmount) {
        FlowerAmount = flowerAmount;
    }

    public long getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(long recordDate) {
        RecordDate = recordDate;
    }

    public int getRecordType() {
        return RecordType;
    }

    public void setRecordType(int recordType) {
        RecordType = recordType;
    }

    /**
     * Read through isSendFlower() but written through setIsSendFlower(), so code that pairs
     * accessors by name must match these two by hand.
     */
    public boolean isSendFlower() {
        return IsSendFlower;
    }

    public void setIsSendFlower(boolean isSendFlower) {
        IsSendFlower = isSendFlower;
    }
}

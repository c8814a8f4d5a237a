/*
 * Holds one flower option: SKU code, name, image path, index and quantity, with plain accessors.
 */
package cn.dorreza.library.model;

public class SendFlower {

    private String FlowerSkuCode;
    private String FlowerName;
    private String FlowerImageUrl;
    /**
     * FlowerIndex and FlowerNumber are ints that default to 0 until set.
     */
    private int FlowerIndex;
    private int FlowerNumber;

    public int getFlowerIndex() {
        return FlowerIndex;
    }

    public void setFlowerIndex(int flowerIndex) {
        FlowerIndex = flowerIndex;
    }

    /**
     * Returns the fixed host prefix joined to the stored path, so the setter expects a relative
     * path; a null path becomes the text null in the URL.
     */
    public String getFlowerImageUrl() {
        return "http://image.bookshop.example/" + FlowerImageUrl;
    }

    public void setFlowerImageUrl(String flowerImageUrl) {
        FlowerImageUrl = flowerImageUrl;
    }

    public String getFlowerName() {
        return FlowerName;
    }

    public void setFlowerName(String flowerName) {
        FlowerName = flowerName;
    }

    public String getFlowerSkuCode() {
        return FlowerSkuCode;
    }

    public void setFlowerSkuCode(String flowerSkuCode) {
        FlowerSkuCode = flowerSkuCode;
    }

    public int getFlowerNumber() {
        return FlowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        FlowerNumber = flowerNumber;
    }
}

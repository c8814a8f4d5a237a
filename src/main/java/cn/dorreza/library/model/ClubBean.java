/*
 * Holds two int type codes, an outer one and an inner one, with plain getters and setters.
 */
package cn.dorreza.library.model;

public class ClubBean {

    private int OutType;
    private int innerType;

    public int getOutType() {
        return OutType;
    }

    public void setOutType(int outType) {
        OutType = outType;
    }

    public int getInnerType() {
        return innerType;
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }
}

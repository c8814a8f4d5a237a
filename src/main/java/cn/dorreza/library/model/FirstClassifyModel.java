/*
 * Pairs a first-level classify name with a list of SecondClassifyModel entries; both are null
 * until set.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class FirstClassifyModel {
    private String FirstClassifyName;
    private ArrayList<SecondClassifyModel>  secondClassifyModelArrayList;

    public String getFirstClassifyName() {
        return FirstClassifyName;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        FirstClassifyName = firstClassifyName;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing through the result
     * changes this model.
     */
    public ArrayList<SecondClassifyModel> getSecondClassifyModelArrayList() {
        return secondClassifyModelArrayList;
    }

    public void setSecondClassifyModelArrayList(ArrayList<SecondClassifyModel> secondClassifyModelArrayList) {
        this.secondClassifyModelArrayList = secondClassifyModelArrayList;
    }
}

/*
 * Bare holder of a label id, name and integer recommendType in public fields, with no accessors or
 * checks.
 */
package cn.dorreza.library.model;

public class BookLabel {
    public String labelId;
    public String labelName;
    public int recommendType;
}

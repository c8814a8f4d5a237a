/*
 * Serializable pair of public string fields, a tag's identifier and name.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class Tag implements Serializable {
    public String TagID;

    public String TagName;

}

/*
 * Public fields, no accessors: an image, a source, Tag and TopInfo lists, and two string flags.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class InfoDetail {
    public String Image;
    public ArrayList<Tag> TagArr;
    public String Source;
    public String IsPraised;
    public String IsCollected;
    public ArrayList<TopInfo> RelatedArr;
}

/*
 * Groups a channel's name, id, type, category and description as public fields.
 */
package cn.dorreza.library.model;

public class Channel {

    public  String name;
    public  String channelId;
    public  int type;
    public  int category;
    public  String description;

}

/*
 * Info item detail with string collected and praised flags, plus lists of tags and related TopInfo
 * items.
 */
package cn.dorreza.library.net.bean;

import java.util.ArrayList;

public class InfoDetail {
	
	public String Image;
	public String Source;
	public String IsCollected;
	public String IsPraised;
	public ArrayList<Tag> TagArr;
	public ArrayList<TopInfo> RelatedArr;
	
}

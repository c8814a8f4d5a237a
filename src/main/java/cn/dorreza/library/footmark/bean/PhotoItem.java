package cn.dorreza.library.footmark.bean;

/** A photo of the device's gallery, by its file path. */
public class PhotoItem {

	public String path;

	public PhotoItem(String path) {
		this.path = path;
	}
}

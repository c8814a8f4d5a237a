package cn.dorreza.library.footmark;

import cn.dorreza.library.footmark.adapter.ImageGridAdapter;
import cn.dorreza.library.footmark.bean.PhotoItem;

import java.io.File;
import java.util.List;

/** What the photo grid tells the screen that holds it. */
public interface PhotoPickCallback {

	/** A photo was tapped: show list in the pager, from index. */
	void onPreviewPhotos(int index, List<PhotoItem> list);

	/** The camera took a photo into file. */
	void onFileSelected(File file, ImageGridAdapter adapter);

	void selectPath(String url);

	void deselectPath(String url);
}

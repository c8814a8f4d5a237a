package cn.dorreza.library.footmark.util;

import android.graphics.Bitmap;

import cn.dorreza.library.common.AppDirConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileUtil {

	/** Where the photos of a footmark are kept before they are sent; ends with "/". */
	public static String saveDir = AppDirConstants.CACHE_APP_PIC_DIR + "footmark/";

	/** Writes the bitmap as saveDir + name + ".JPEG". */
	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		if (bitmap == null) {
			throw new IOException("no photo for " + name);
		}
		File dir = new File(saveDir);
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}
}

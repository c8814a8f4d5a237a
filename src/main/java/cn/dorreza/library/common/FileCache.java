package cn.dorreza.library.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The last answers of the back end, kept as JSON text files (one a tag) in the app's cache, so
 * that a screen can show them while it has no network.
 */
public class FileCache {

    private final File dir;

    public FileCache(Context context) {
        dir = new File(context.getCacheDir(), "json");
    }

    public void writeJsonFile(String tag, String json) {
        dir.mkdirs();
        File file = new File(dir, tag);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(out);
            file.delete();
        }
    }

    /** The text kept under tag, "" if none. */
    public String readJsonFile(String tag) {
        File file = new File(dir, tag);
        if (!file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.close();
            return new String(bytes, 0, n, "UTF-8");
        } catch (IOException e) {
            closeQuietly(in);
            return "";
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}

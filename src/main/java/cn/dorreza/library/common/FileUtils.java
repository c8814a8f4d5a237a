package cn.dorreza.library.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's working folders and file helpers: pictures to upload, and the dubbing's downloaded
 * videos and sounds, recorded lines and joined recordings.
 */
public class FileUtils {

    /** Pictures made ready for upload. */
    public static String SDPATH = AppDirConstants.WORK_DIR + "formats/";
    /** The dubbing videos' sound tracks, downloaded. */
    public static String SDPATHVIDEOSOUND = AppDirConstants.WORK_DIR + "dub/videosound/";
    /** The dubbing videos' background videos, downloaded. */
    public static String SDPATHBGVIDEO = AppDirConstants.WORK_DIR + "dub/bgvideo/";
    /** The recorded lines, a folder a user and video. */
    public static String SDPATHRECORDING = AppDirConstants.WORK_DIR + "dub/recording/";
    /** Other people's dubbings, downloaded. */
    public static String SDPATHPEOPLESOUND = AppDirConstants.WORK_DIR + "dub/peoplesound/";

    public static boolean checKFileExists(String path) {
        return new File(path).exists();
    }

    /** Whether a recorded line is there, with sound in it. */
    public static boolean checkRecordingLine(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** Clears the way for a new take or download: removes what is at path. */
    public static void checkVideoLine(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Where a download is written until it is complete: the name without extension, ".temp". */
    public static String createTempFilename(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return (dot > slash ? path.substring(0, dot) : path) + ".temp";
    }

    public static void createFileSD(String dir) {
        new File(dir).mkdirs();
    }

    /** Makes an empty file (and its folder). */
    public static void createFile(File file) {
        createSDFile(file);
    }

    public static File createSDFile(File file) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Deletes a file, or a folder with all that is in it. */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Renames a file; an existing target is never overwritten. */
    public static void renameFile(String oldPath, String newPath) {
        File target = new File(newPath);
        if (!target.exists()) {
            new File(oldPath).renameTo(target);
        }
    }

    public static void copyFile(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(createSDFile(new File(to)));
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /** Joins MP3 files, in the given order, into one at path. */
    public static void combine(String path, String[] files) throws IOException {
        OutputStream out = new FileOutputStream(createSDFile(new File(path)));
        try {
            for (String name : files) {
                InputStream in = new FileInputStream(name);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * The files of a folder whose names have a number after their first underscore (a_3.mp3), in
     * the order of that number.
     */
    public static List<String> shengXuFile(String dir) {
        List<File> files = new ArrayList<File>();
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                String[] parts = child.getName().split("_");
                if (child.isFile() && parts.length > 1) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Integer.valueOf(number(a)).compareTo(number(b));
            }
        });
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static int number(File file) {
        return Integer.valueOf(file.getName().split("_")[1].replace(".mp3", ""));
    }

    /** Keeps the five newest downloads of a folder. */
    public static void save5File(String dir) {
        keepNewest(dir, 5);
    }

    public static void save5PopleMp3File(String dir) {
        keepNewest(dir, 5);
    }

    /** Keeps the ten newest local files of a folder. */
    public static void save10LocalFile(String dir) {
        keepNewest(dir, 10);
    }

    private static void keepNewest(String dir, int count) {
        File[] files = new File(dir).listFiles();
        if (files == null || files.length <= count) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        for (int i = count; i < files.length; i++) {
            delete(files[i]);
        }
    }

    /** Saves a picture as SDPATH + name + ".JPEG". */
    public static void saveBitmap(Bitmap bitmap, String name) {
        Utils.saveBitmap(SDPATH + name + ".JPEG", bitmap);
    }
}

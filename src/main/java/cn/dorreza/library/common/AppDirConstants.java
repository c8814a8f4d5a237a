/*
 * Works out the working directory and its cache subfolder paths once, when the class is first
 * loaded, so every field is filled before it can be read.
 */
package cn.dorreza.library.common;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppDirConstants {
    public static String WORK_DIR;
    public static String CACHE_DIR;
    public static String CACHE_APP_PIC_DIR;
    public static String CACHE_APP_RECORD_DIR;
    public static String CACHE_APP_MUSIC_DIR;
    static {
        WORK_DIR = Environment.getExternalStorageDirectory()+"/.fancyLibrary/";

            File workDir = new File(WORK_DIR);
            // mkdirs returns false when the folder already exists, so the exists check keeps an
            // existing external folder; the fallback runs only when it could not be created.
            if(!workDir.mkdirs() && !workDir.exists()){
                workDir = new File("/data/data/com.fancy/cache//fancyLibrary/");
                workDir.mkdirs();
                WORK_DIR = workDir.getAbsolutePath() + "/";
                try {
                    Runtime.getRuntime().exec("chmod 777 /data/data/com.fancy/cache").waitFor();
                    Runtime.getRuntime().exec("chmod 777 /data/data/com.fancy/cache/.69m/").waitFor();
                } catch (InterruptedException | IOException e) {



                }
            }


        // Subfolder paths are built only as strings; nothing here creates them on disk.
        CACHE_DIR = WORK_DIR + "cache/";
        CACHE_APP_PIC_DIR = CACHE_DIR+"pics/";
        CACHE_APP_RECORD_DIR = CACHE_DIR+"records/";
        CACHE_APP_MUSIC_DIR = CACHE_DIR+"music/";
    }
}

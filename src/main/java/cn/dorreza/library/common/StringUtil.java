package cn.dorreza.library.common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import cn.dorreza.library.model.Library;

/**
 * Text helpers.
 */
public class StringUtil {

    private static final Random RANDOM = new Random();

    /** The number of the user's current (default) library, "" if none. */
    public static String getLibraryId() {
        ArrayList<Library> libraries = LibraryManager.getInstance().getDefaultLibrary();
        if (libraries == null || libraries.isEmpty() || libraries.get(0).getLibraryNo() == null) {
            return "";
        }
        return String.valueOf(libraries.get(0).getLibraryNo());
    }

    /** Two random common Chinese characters, which the user types to confirm. */
    public static String getTwoChineseChar() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            byte[] code = {(byte) (0xB0 + RANDOM.nextInt(0xD7 - 0xB0)), (byte) (0xA1 + RANDOM.nextInt(0xFE - 0xA1))};
            try {
                sb.append(new String(code, "GB2312"));
            } catch (UnsupportedEncodingException e) {
                sb.append((char) (0x4E00 + RANDOM.nextInt(0x9FA5 - 0x4E00)));
            }
        }
        return sb.toString();
    }

    /**
     * A post's text as it is sent: the picture tags ([image]...[/image]) are kept for the photos
     * added to the post, so any that the user typed are taken out.
     */
    public static String match(String text) {
        return text.replaceAll("\\[image\\][\\s\\S]*?\\[/image\\]", "").replace("[image]", "").replace("[/image]", "");
    }
}

package cn.dorreza.library.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * The scanner's camera. Its framing rect is the square in the middle of the screen, three
 * quarters of the screen's narrower side, where a code must be held to be read.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Rect framingRect;

    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}

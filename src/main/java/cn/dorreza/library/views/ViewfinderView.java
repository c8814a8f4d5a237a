/*
 * Draws the camera scanning overlay. Each draw reads the framing rect from the CameraManager
 * singleton, darkens everything outside it, and then draws one of two things: the result bitmap,
 * or the scanning decorations (corner marks, a moving line, a tip text and candidate result
 * points). Only the scanning branch schedules the next redraw, every 10 ms and limited to the
 * frame. The candidate points pass through two collections: a set is drawn large once, then small
 * on the following frame.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.dorreza.library.R;
import cn.dorreza.library.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
public final class ViewfinderView extends View {

    /**
     * All three colours are read from resources once, in the constructor.
     */
    private final int maskColor;
    private final int resultColor;
    private final int pointColor;
    /**
     * Points collected for the next draw; onDraw swaps in a new empty set after drawing them.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * The set drawn large on the previous frame, drawn again smaller and fainter on this one.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;
    private Paint paint;
    /**
     * When set, the bitmap replaces the scanning animation, and no further redraw is scheduled.
     */
    private Bitmap resultBitmap;
    /**
     * Y position of the scan line in pixels, advanced on every scanning draw.
     */
    private int scanLineY;
    /**
     * Set on the first draw that has a frame, so the scan line starts at frame.top just once.
     */
    boolean frameInitialized;
    private int frameBottom;
    private int cornerLength;
    /**
     * Static, so every new instance overwrites the value that all instances share.
     */
    private static float density;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        // The corner arm length scales with density: at density 2 it is 40px.
        cornerLength = (int)(20 * density);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask_x);
        resultColor = resources.getColor(R.color.result_view_x);
        pointColor = resources.getColor(R.color.possible_result_points);

        possibleResultPoints = new HashSet<ResultPoint>(5);


    }
    @Override
    public void onDraw(Canvas canvas) {
        // Before a framing rect exists, nothing is drawn and no redraw is scheduled.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        if(!frameInitialized)
        {
            frameInitialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four strips cover the areas above, left of, right of and below the frame. drawRect
        // excludes its right and bottom edges, so the +1 values leave columns left..right and rows
        // top..bottom uncovered: a frame from 100 to 300 keeps all 201 columns clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // Draw the corner marks of the framing rect
            paint.setColor(0xff00ff00);
            // Each corner gets two bars, cornerLength long and a fixed 10px thick, unscaled by
            // density.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
                    frame.top + 10, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 10,
                    frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
                    frame.top + 10, paint);
            canvas.drawRect(frame.right - 10, frame.top, frame.right,
                    frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - 10, frame.left
                    + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength,
                    frame.left + 10, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 10,
                    frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 10, frame.bottom - cornerLength,
                    frame.right, frame.bottom, paint);

            // Draw the mask-scanline
            scanLineY += 5;
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            // The bar is 6px tall, centred on scanLineY, and inset 5px from each side of the
            // frame.
            canvas.drawRect(frame.left + 5 , scanLineY - 3, frame.right -5,
                    scanLineY + 3, paint);

            // Draw the text
            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * density);
            // The alpha comes after setColor because setColor replaces the alpha; 0x40 gives
            // roughly a quarter opacity.
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));

            // The text starts at the frame's left edge, with its baseline 30dp below the frame's
            // bottom.
            canvas.drawText(getResources().getString(R.string.tip_title_x),
                    frame.left, frame.bottom + (30 * density), paint);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // When no new points arrived, the last set is cleared, but currentLast still draws
            // once on this frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(pointColor);
                //drawing color point indicator when find barcode
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            // Previous points are drawn at half opacity and half the radius, so each point fades
            // out over two frames.
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }

            // Request another update after 10 ms, repainting only the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(10L, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

}

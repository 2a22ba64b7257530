/*
 * Loads an image from a Uri into a bitmap that a child ImageView shows through a shared Matrix.
 * Drags and pinches change that matrix, and dispatchDraw dims everything outside a centred square
 * frame. clip() draws the same bitmap with the same matrix into a bitmap the size of the frame, so
 * the result matches what is shown inside the frame. fit() needs both a bitmap and a frame, so the
 * first call happens on whichever of image loading and sizing comes last.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Image cropper: the image can be dragged and pinch-zoomed under a centred square frame, and
 * clip() returns the part of the image inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX, lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        // The MATRIX scale type makes the image follow setImageMatrix exactly instead of a fixed
        // fitting.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the gesture's focus point keeps the spot between the fingers in
                // place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Loads the image, scaled down so its longer side is at most 2048 px.
     */
    public void setImageSrc(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills in outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits: 5000 × 3000 gives 2500 at 2,
            // still over 2048, then 1250 at 4. The image is then decoded at about 1250 × 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure the bitmap is null, so fit() does nothing and clip() returns null.
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a square of 80% of the shorter side. A 1000 × 1600 view gives side 800 and
        // a frame from (100, 400) to (900, 1200).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fit();
    }

    /**
     * Scales the image to cover the frame and centres it on the frame.
     */
    private void fit() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger of the two ratios is used so both image sides reach the frame. A 1250 × 750
        // bitmap in an 800 frame gives max(0.64, 1.067), so it is shown at about 1333 × 800.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Moving is applied only with one finger and no pinch in progress, so a pinch does not
        // also drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        // The last position is stored on every event, including touch-down. The first move's delta
        // is therefore measured from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0, 0, 0));
        // Four rectangles cover the area above, below, left and right of the frame without drawing
        // over it.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }

    /**
     * The part of the image inside the frame, or null when no image is loaded.
     */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // The output is the frame's size in view pixels, not in the image's original pixels.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The white background fills any part of the frame the image has been dragged away from.
        canvas.drawColor(Color.WHITE);
        // Shifting by the frame's corner puts the frame's top-left at the output's origin. The
        // matrix then places the bitmap exactly as it appears on screen.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}

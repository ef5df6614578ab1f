/*
 * The frame is a RectF in view coordinates. frame() creates it lazily from the image bounds, and
 * it is dropped whenever the drawable or the view size changes, so it then covers the whole image
 * again. onTouchEvent picks a mode on each press and applies the finger's movement on later moves.
 * getCroppedBitmap inverts the image matrix to map the frame back to bitmap pixels.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view with a crop frame that a drag inside moves and a drag at a corner resizes, kept
 * within the shown image. getCroppedBitmap gives the part of the bitmap under the frame.
 */
public class CropImageView extends ImageView {

    private final Paint paint = new Paint();
    /**
     * 24 dp converted to pixels. It is how far a corner reaches; an eighth of it is the stroke
     * width and twice it is the smallest side the frame may have. At density 2 these are 48, 6 and
     * 96 px.
     */
    private final float handle = 24 * getResources().getDisplayMetrics().density;
    private RectF frame;
    private int corner;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 8);
        paint.setColor(0xffff6d00);
    }

    /** Takes all the space offered, so an image can be fitted in before one is shown. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // getDefaultSize gives the offered size under EXACTLY or AT_MOST, and 0 under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        frame = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = null;
    }

    /** The shown image's bounds in view coordinates. */
    private RectF imageRect() {
        // Callers check that a drawable exists first. The image matrix works in content
        // coordinates, which is why the padding offset is added.
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    private RectF frame() {
        if (frame == null) {
            frame = imageRect();
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            canvas.drawRect(frame(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        RectF f = frame();
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Corner bits: 1 left, 2 top, 4 right, 8 bottom; 0 moves the frame, -1 ignores.
            corner = (Math.abs(x - f.left) < handle ? 1 : Math.abs(x - f.right) < handle ? 4 : 0)
                    | (Math.abs(y - f.top) < handle ? 2 : Math.abs(y - f.bottom) < handle ? 8 : 0);
            // Only the sums 3, 6, 9 and 12 name a corner: top-left, top-right, bottom-left and
            // bottom-right. A press near just one edge counts as a move if it lands inside the
            // frame.
            if (corner != 3 && corner != 6 && corner != 9 && corner != 12) {
                corner = f.contains(x, y) ? 0 : -1;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && corner >= 0) {
            RectF img = imageRect();
            // The delta is measured from the previous event, because lastX and lastY are stored on
            // every event, the press included.
            float dx = x - lastX;
            float dy = y - lastY;
            if (corner == 0) {
                // The shift is clamped so that no frame edge leaves the image. With the image from
                // 0 to 400, the frame left at 10 and dx of -30, this gives max(-10, -30) = -10.
                f.offset(Math.max(img.left - f.left, Math.min(img.right - f.right, dx)),
                        Math.max(img.top - f.top, Math.min(img.bottom - f.bottom, dy)));
            } else {
                // Each moved edge stays inside the image and at least min away from the opposite
                // edge.
                float min = 2 * handle;
                if ((corner & 1) != 0) f.left = Math.max(img.left, Math.min(f.right - min, f.left + dx));
                if ((corner & 4) != 0) f.right = Math.min(img.right, Math.max(f.left + min, f.right + dx));
                if ((corner & 2) != 0) f.top = Math.max(img.top, Math.min(f.bottom - min, f.top + dy));
                if ((corner & 8) != 0) f.bottom = Math.min(img.bottom, Math.max(f.top + min, f.bottom + dy));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning true for the press is what keeps move events coming.
        return true;
    }

    /** The part of the shown bitmap under the crop frame. */
    public Bitmap getCroppedBitmap() {
        Drawable d = getDrawable();
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        // The drawable must be a BitmapDrawable. Padding is removed before the inverse matrix maps
        // view positions to drawable units.
        RectF r = new RectF(frame());
        r.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        // Drawable units can differ from pixels because of density scaling: a bitmap 2000 px wide
        // shown at an intrinsic width of 1000 gives sx of 2.
        float sx = bitmap.getWidth() / (float) d.getIntrinsicWidth();
        float sy = bitmap.getHeight() / (float) d.getIntrinsicHeight();
        // Rounding, then clamping, keeps the rectangle inside the bitmap.
        int left = Math.max(0, Math.round(r.left * sx));
        int top = Math.max(0, Math.round(r.top * sy));
        int right = Math.min(bitmap.getWidth(), Math.round(r.right * sx));
        int bottom = Math.min(bitmap.getHeight(), Math.round(r.bottom * sy));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}

// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves: written from this
// app's callers.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with a square crop frame over its image, as large as the image allows and centred at first;
 * dragging moves the frame. {@link #getCroppedBitmap()} gives the part of the image inside the frame, or the
 * whole image when cropping is off.
 */
public class CropImageView extends AppCompatImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private boolean cropEnabled = true;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (frame == null) return; // called from the ImageView constructor, before this class's fields
        frame.setEmpty();
        if (drawable == null) return;
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float side = Math.min(width, height);
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    /** The image inside the crop frame (the whole image when cropping is off), or null without an image. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = getImageBitmap();
        if (source == null || !cropEnabled || frame.isEmpty()) return source;
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), source.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), source.getHeight() - top);
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled || frame.isEmpty()) return;
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || frame.isEmpty() || getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float scale = values[0] == 0f ? 1f : values[0];
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            Drawable drawable = getDrawable();
            dx = Math.max(-frame.left, Math.min(dx, drawable.getIntrinsicWidth() - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, drawable.getIntrinsicHeight() - frame.bottom));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

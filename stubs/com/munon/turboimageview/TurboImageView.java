// Stand-in for TurboImageView (com.munon:turboimageview), which the registry does not serve. It is
// not the library: a plain View holding bitmaps that one finger moves and two fingers scale, with
// only the members the app calls. The app's code reads the sticker list mImages itself.
package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TurboImageView extends View {

    public final List<MultiTouchObject> mImages = new ArrayList<>();
    private final Paint frame = new Paint();
    private MultiTouchObject touched;
    private float lastX, lastY, lastSpan;

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
    }

    /** Adds the bitmap in the middle of the view, selected. */
    public void addObject(Context context, Bitmap bitmap) {
        deselectAll();
        MultiTouchObject item = new MultiTouchObject(bitmap, getWidth() / 2f, getHeight() / 2f);
        item.isSelected = true;
        mImages.add(item);
        invalidate();
    }

    public int getObjectCount() {
        return mImages.size();
    }

    /** Deselects every sticker. */
    public void deselectAll() {
        for (MultiTouchObject item : mImages) {
            item.isSelected = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MultiTouchObject item : mImages) {
            canvas.save();
            canvas.translate(item.x, item.y);
            canvas.scale(item.scale, item.scale);
            canvas.drawBitmap(item.bitmap, -item.bitmap.getWidth() / 2f, -item.bitmap.getHeight() / 2f, null);
            if (item.isSelected) {
                canvas.drawRect(-item.bitmap.getWidth() / 2f, -item.bitmap.getHeight() / 2f, item.bitmap.getWidth() / 2f, item.bitmap.getHeight() / 2f, frame);
            }
            canvas.restore();
        }
    }

    /** A touch on a sticker selects it; one finger then moves it, two fingers scale it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                deselectAll();
                touched = null;
                for (int i = mImages.size() - 1; i >= 0 && touched == null; i--) {
                    if (mImages.get(i).contains(event.getX(), event.getY())) {
                        touched = mImages.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                touched.isSelected = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    touched.scale *= span / lastSpan;
                    lastSpan = span;
                } else {
                    touched.x += event.getX() - lastX;
                    touched.y += event.getY() - lastY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

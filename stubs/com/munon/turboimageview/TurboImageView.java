// Stand-in for TurboImageView (com.munon:turboimageview), which the registry does not serve. It is
// not the library: a plain View holding bitmaps that one finger moves and two fingers scale, with
// only the members the app calls, under the names its code uses: the sticker list a of g.t.a.c
// (selected flag G) and a() to deselect all.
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

import g.t.a.c;

public class TurboImageView extends View {

    public final List<c> a = new ArrayList<>();
    private final Paint frame = new Paint();
    private c touched;
    private float lastX, lastY, lastSpan;

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
    }

    /** Adds the bitmap in the middle of the view, selected. */
    public void addObject(Context context, Bitmap bitmap) {
        a();
        c item = new c(bitmap, getWidth() / 2f, getHeight() / 2f);
        item.G = true;
        a.add(item);
        invalidate();
    }

    public int getObjectCount() {
        return a.size();
    }

    /** Deselects every sticker. */
    public void a() {
        for (c item : a) {
            item.G = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (c item : a) {
            canvas.save();
            canvas.translate(item.x, item.y);
            canvas.scale(item.scale, item.scale);
            canvas.drawBitmap(item.bitmap, -item.bitmap.getWidth() / 2f, -item.bitmap.getHeight() / 2f, null);
            if (item.G) {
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
                a();
                touched = null;
                for (int i = a.size() - 1; i >= 0 && touched == null; i--) {
                    if (a.get(i).contains(event.getX(), event.getY())) {
                        touched = a.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                touched.G = true;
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

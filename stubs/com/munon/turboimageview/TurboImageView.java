// Stand-in for TurboImageView (com.munon:turboimageview), which the registry does not serve. It is
// not the library: a plain View holding bitmaps that one finger moves and two fingers scale, with
// only the members the app calls.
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
import java.util.Iterator;
import java.util.List;

public class TurboImageView extends View {

    private static class Item {
        final Bitmap bitmap;
        float x, y, scale = 1;
        boolean selected;

        Item(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        boolean contains(float px, float py) {
            return Math.abs(px - x) <= bitmap.getWidth() * scale / 2 && Math.abs(py - y) <= bitmap.getHeight() * scale / 2;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final Paint frame = new Paint();
    private Item touched;
    private float lastX, lastY, lastSpan;

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
    }

    /** Adds the bitmap in the middle of the view, selected. */
    public void addObject(Context context, Bitmap bitmap) {
        deselectAll();
        Item item = new Item(bitmap, getWidth() / 2f, getHeight() / 2f);
        item.selected = true;
        items.add(item);
        invalidate();
    }

    public int getObjectCount() {
        return items.size();
    }

    public void deselectAll() {
        for (Item item : items) {
            item.selected = false;
        }
        invalidate();
    }

    public void removeSelectedObject() {
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext(); ) {
            if (iterator.next().selected) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Item item : items) {
            canvas.save();
            canvas.translate(item.x, item.y);
            canvas.scale(item.scale, item.scale);
            canvas.drawBitmap(item.bitmap, -item.bitmap.getWidth() / 2f, -item.bitmap.getHeight() / 2f, null);
            if (item.selected) {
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
                for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) {
                        touched = items.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                touched.selected = true;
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

// Stand-in for TurboImageView's sticker object (com.munon:turboimageview), which the registry does
// not serve. It is not the library: one bitmap with its centre, scale and selected flag.
package com.munon.turboimageview;

import android.graphics.Bitmap;

public class MultiTouchObject {
    public final Bitmap bitmap;
    public float x, y, scale = 1;
    public boolean isSelected;

    public MultiTouchObject(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public boolean contains(float px, float py) {
        return Math.abs(px - x) <= bitmap.getWidth() * scale / 2 && Math.abs(py - y) <= bitmap.getHeight() * scale / 2;
    }
}

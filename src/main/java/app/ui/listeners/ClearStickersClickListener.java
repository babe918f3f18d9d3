/*
 * Removes every selected sticker from the sticker view's list, redraws the view, and hides the
 * hint view once no stickers remain.
 */
package app.ui.listeners;

import android.view.View;

import com.munon.turboimageview.MultiTouchObject;
import com.munon.turboimageview.TurboImageView;

import java.util.Iterator;

public final class ClearStickersClickListener implements View.OnClickListener {
    public final TurboImageView stickerView;
    public final View emptyHint;

    public ClearStickersClickListener(TurboImageView stickerView, View emptyHint) {
        this.stickerView = stickerView;
        this.emptyHint = emptyHint;
    }

    @Override
    public void onClick(View view) {
        // drop every selected sticker
        Iterator<MultiTouchObject> iterator = stickerView.mImages.iterator();
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list directly would raise during the loop.
        while (iterator.hasNext()) {
            if (iterator.next().isSelected) {
                iterator.remove();
            }
        }
        // Redraw so the removed stickers disappear at once.
        stickerView.invalidate();

        if (stickerView.getObjectCount() <= 0) {
            emptyHint.setVisibility(View.GONE);
        }
    }
}

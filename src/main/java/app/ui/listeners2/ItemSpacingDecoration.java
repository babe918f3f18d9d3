/*
 * Item decoration that adds a horizontal gap of roughly one dp on each side of every RecyclerView
 * item.
 */
package app.ui.listeners2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.fragments.DiscoverFragment;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{

    public final float density;
    public final int spacing;

    public ItemSpacingDecoration(DiscoverFragment fragment, float density)
    {
        this.density = density;
        // The density is rounded to whole pixels. For example, a density of 2.75 gives a spacing
        // of 3 px.
        this.spacing = Math.round(density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Only the left and right offsets are set, so adjacent items end up two spacings apart and
        // there is no vertical gap.
        outRect.left = outRect.right = spacing;
    }

}

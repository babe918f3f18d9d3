/*
 * A RecyclerView diff callback with pluggable identity. A caller-supplied IdExtractor maps each
 * item to a key, and DiffUtil uses those keys to match rows before comparing contents.
 */
package app.common;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Diffs list items by an id taken from each item: two items are the same row when their extracted
 * ids are equal. Contents count as the same only when the items are equal, so a re-fetched item
 * is always bound again.
 */
public class IdDiffCallback<T> extends DiffUtil.ItemCallback<T> {
    public final IdExtractor extractor;

    public IdDiffCallback(IdExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Objects.equals treats two null ids as equal, so items without ids all match each other
        // as one row.
        return Objects.equals(extractor.extractId(oldItem), extractor.extractId(newItem));
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Depends on the item type's equals. With identity equality, a freshly parsed copy of the
        // same row is never equal to the old one.
        return Objects.equals(oldItem, newItem);
    }

    /**
     * Gives the id of an item; the item must be of the type the implementation casts to.
     */
    public interface IdExtractor {
        /**
         * Takes Object rather than T, so a wrong extractor fails at its cast when it runs, not
         * when it compiles.
         */
        Object extractId(Object item);
    }
}

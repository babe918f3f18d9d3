/*
 * Gives IdDiffCallback a user's id, boxed as an Integer, as the item identity; non-User items
 * throw ClassCastException.
 */
package app.ui.listeners2;

import app.common.IdDiffCallback;

import com.signature.AadiShort.data.models.User;

public final class UserIdMapper implements IdDiffCallback.IdExtractor {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    @Override
    public final Object extractId(Object item) {
        return Integer.valueOf(((User) item).id);
    }
}

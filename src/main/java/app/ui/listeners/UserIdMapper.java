/*
 * Returns a user's id so that list diffing can tell whether two items are the same user.
 */
package app.ui.listeners;

import com.signature.AadiShort.data.models.User;

import app.common.IdDiffCallback.IdExtractor;

public final class UserIdMapper implements IdExtractor {
    public static final UserIdMapper instance = new UserIdMapper();

    @Override
    public final Object extractId(Object item) {
        return ((User) item).id;
    }
}

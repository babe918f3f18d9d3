/*
 * Shared id extractor that casts each item to User and returns its id for IdDiffCallback to
 * compare.
 */
package app.ui.listeners2;

import app.common.IdDiffCallback;

import com.signature.AadiShort.data.models.User;

public final class UserIdMapper2 implements IdDiffCallback.IdExtractor {
    public static final UserIdMapper2 INSTANCE = new UserIdMapper2();

    @Override
    public final Object extractId(Object item) {
        return ((User) item).id;
    }
}

package app.ui.listeners2;

import app.core.base.state.util.IdExtractor;

import com.signature.AadiShort.data.models.User;

public final class UserIdMapper implements IdExtractor {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    @Override
    public final Object extract(Object obj) {
        // Boxes the int user id; a non-User argument throws ClassCastException.
        return Integer.valueOf(((User) obj).id);
    }
}

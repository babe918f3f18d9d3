/*
 * A callback for changes in whether something is shown to the user.
 */
package app.common;

/**
 * Told when a view or page becomes visible to the user or stops being visible.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}

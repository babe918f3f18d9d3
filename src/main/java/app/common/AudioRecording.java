/*
 * Share targets that the share listeners pass to MainActivity.shareClip.
 */
package app.common;

/**
 * The app a share goes to; null stands for any app the user picks.
 */
public enum AudioRecording {
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    WHATSAPP
}

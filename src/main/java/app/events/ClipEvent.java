/*
 * Event object that holds one Clip in a public final field.
 */
package app.events;

import com.signature.AadiShort.data.models.Clip;

public class ClipEvent {

    public final Clip clip;

    public ClipEvent(Clip clip) {
        this.clip = clip;
    }
}

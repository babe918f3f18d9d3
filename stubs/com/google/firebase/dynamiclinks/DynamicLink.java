// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): the library
// needs a configured FirebaseApp and Google's link service, neither of which this app has. It is
// not the library; it holds only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    /**
     * With no link service to shorten it, the short link is the app's own link on its server host,
     * which the app opens as an in-app link.
     */
    public static final class Builder {
        private Uri link;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // Completes at once with the link unchanged, where the library waits for a new short
            // URL from its service.
            final Uri shortLink = link;
            return Tasks.forResult(() -> shortLink);
        }
    }
}

// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): the library
// needs a configured FirebaseApp and Google's link service, neither of which this app has. It is
// not the library; it holds only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    /**
     * Only getShortLink; the library's interface also has getPreviewLink and getWarnings.
     */
    Uri getShortLink();
}

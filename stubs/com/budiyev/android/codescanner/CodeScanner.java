// Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not serve.
// The camera is a device, so nothing is decoded here: the preview is only marked as running, and
// the decoded text reaches the app through the DecodeCallback it registers.
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    /**
     * Ignores the context and view, where the library binds the scanner to the view.
     */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    public void releaseResources() {
        previewActive = false;
    }
}

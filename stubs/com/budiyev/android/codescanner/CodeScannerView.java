// Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not serve.
// The camera is a device: this view shows no preview, it only takes the scanner's place on screen.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not serve:
// receives each decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}

// Stand-in for com.budiyev:code-scanner (not served): receives the code ZXing decoded.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}

// Stand-in for com.budiyev:code-scanner (not served): receives camera errors.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}

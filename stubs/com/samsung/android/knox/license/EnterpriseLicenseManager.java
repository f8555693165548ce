// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The legacy (ELM) licence: activation always refuses, its LICENSE_STATUS broadcast carries ERROR_INVALID_LICENSE.
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.LICENSE_STATUS";
    public static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.LICENSE_STATUS";
    public static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE";
    public static final String EXTRA_LICENSE_RESULT_TYPE = "com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE";
    public static final int LICENSE_RESULT_TYPE_ACTIVATION = 800;
    public static final int ERROR_NULL_PARAMS = 101;
    public static final int ERROR_INVALID_LICENSE = 201;

    private final Context context;

    private EnterpriseLicenseManager(Context context) { this.context = context; }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context.getApplicationContext());
    }

    public void activateLicense(String licenseKey) {
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS).setPackage(context.getPackageName())
                .putExtra(EXTRA_LICENSE_RESULT_TYPE, LICENSE_RESULT_TYPE_ACTIVATION)
                .putExtra(EXTRA_LICENSE_ERROR_CODE, licenseKey == null || licenseKey.isEmpty() ? ERROR_NULL_PARAMS : ERROR_INVALID_LICENSE)
                .putExtra(EXTRA_LICENSE_STATUS, "fail"));
    }
}

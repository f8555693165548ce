// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Licence activation always refuses: the result broadcast (KNOX_LICENSE_STATUS) carries ERROR_INVALID_LICENSE.
// No licence is ever active, so deactivation answers ERROR_LICENSE_ACTIVATION_NOT_FOUND.
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class KnoxEnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    public static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS";
    public static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE";
    public static final String EXTRA_LICENSE_RESULT_TYPE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE";
    public static final int LICENSE_RESULT_TYPE_ACTIVATION = 800;
    public static final int LICENSE_RESULT_TYPE_DEACTIVATION = 802;
    public static final int ERROR_NULL_PARAMS = 101;
    public static final int ERROR_INVALID_LICENSE = 201;
    public static final int ERROR_LICENSE_ACTIVATION_NOT_FOUND = 703;

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) { this.context = context; }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context.getApplicationContext());
    }

    private void report(int resultType, int errorCode) {
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS).setPackage(context.getPackageName())
                .putExtra(EXTRA_LICENSE_RESULT_TYPE, resultType)
                .putExtra(EXTRA_LICENSE_ERROR_CODE, errorCode)
                .putExtra(EXTRA_LICENSE_STATUS, "fail"));
    }

    public void activateLicense(String licenseKey) {
        report(LICENSE_RESULT_TYPE_ACTIVATION, licenseKey == null || licenseKey.isEmpty() ? ERROR_NULL_PARAMS : ERROR_INVALID_LICENSE);
    }

    public void deActivateLicense(String licenseKey) {
        report(LICENSE_RESULT_TYPE_DEACTIVATION, licenseKey == null || licenseKey.isEmpty() ? ERROR_NULL_PARAMS : ERROR_LICENSE_ACTIVATION_NOT_FOUND);
    }
}

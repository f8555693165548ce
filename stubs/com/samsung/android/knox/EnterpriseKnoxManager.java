// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The manager answers without a licence; its policy calls are refused (SecurityException): no licence is ever active.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.container.KnoxContainerManager;
import com.samsung.android.knox.keystore.CertificatePolicy;
import com.samsung.android.knox.restriction.AdvancedRestrictionPolicy;

public class EnterpriseKnoxManager {

    private static EnterpriseKnoxManager instance;

    public static synchronized EnterpriseKnoxManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseKnoxManager();
        return instance;
    }

    public KnoxContainerManager getKnoxContainerManager(int containerId) {
        throw new SecurityException("No active Knox licence: the call is refused");
    }

    public AdvancedRestrictionPolicy getAdvancedRestrictionPolicy() { return new AdvancedRestrictionPolicy(); }
    public CertificatePolicy getCertificatePolicy() { return new CertificatePolicy(); }
}

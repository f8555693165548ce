// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.container.KnoxContainerManager;
import com.samsung.android.knox.keystore.CertificatePolicy;
import com.samsung.android.knox.restriction.AdvancedRestrictionPolicy;

public class EnterpriseKnoxManager {

    private static EnterpriseKnoxManager instance;
    private final Context context;
    private final AdvancedRestrictionPolicy advancedRestrictionPolicy = new AdvancedRestrictionPolicy();
    private final CertificatePolicy certificatePolicy = new CertificatePolicy();

    private EnterpriseKnoxManager(Context context) { this.context = context; }

    public static synchronized EnterpriseKnoxManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseKnoxManager(context.getApplicationContext());
        return instance;
    }

    /** The manager of an existing container; null when no container has this id. */
    public KnoxContainerManager getKnoxContainerManager(int containerId) {
        return KnoxContainerManager.get(context, containerId);
    }

    public AdvancedRestrictionPolicy getAdvancedRestrictionPolicy() { return advancedRestrictionPolicy; }
    public CertificatePolicy getCertificatePolicy() { return certificatePolicy; }
}

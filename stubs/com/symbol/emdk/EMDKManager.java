// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served: called members only.
// The stand-in device is not a Zebra device: the manager opens, its VersionManager reports no EMDK version
// and its ProfileManager refuses every profile.
package com.symbol.emdk;

import android.content.Context;

public class EMDKManager {
    public enum FEATURE_TYPE { VERSION, PROFILE }

    public interface EMDKListener {
        void onOpened(EMDKManager manager);
        void onClosed();
    }

    private EMDKManager() {}

    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        listener.onOpened(new EMDKManager());
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS, EMDKResults.EXTENDED_STATUS_CODE.NONE, "", "");
    }

    public Object getInstance(FEATURE_TYPE type) {
        return type == FEATURE_TYPE.VERSION ? new VersionManager() : new ProfileManager();
    }

    public void release() {}
}

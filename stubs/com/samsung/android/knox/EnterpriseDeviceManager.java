// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The manager, its version and its policy objects answer without a licence; no licence is ever active (activation
// always refuses), so every policy call is refused (SecurityException), setAdminRemovable too.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.container.BasePasswordPolicy;
import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.net.apn.ApnSettingsPolicy;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.android.knox.restriction.RoamingPolicy;
import com.samsung.android.knox.restriction.SPDControlPolicy;

public class EnterpriseDeviceManager {

    /** The Knox API level the stand-in device reports (Knox 3.5). */
    public static final int KNOX_VERSION_3_5 = 31;

    private static EnterpriseDeviceManager instance;

    private final Context context;
    private final KioskMode kioskMode;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
        kioskMode = new KioskMode(context);
    }

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseDeviceManager(context.getApplicationContext());
        return instance;
    }

    /** The device's Knox API level; a test may stand in an older device (the legacy container API ends at 24). */
    public static int apiLevel = KNOX_VERSION_3_5;
    public static int getAPILevel() { return apiLevel; }

    public boolean setAdminRemovable(boolean removable) { throw new SecurityException("No active Knox licence: the call is refused"); }
    public boolean getAdminRemovable() { throw new SecurityException("No active Knox licence: the call is refused"); }

    public RestrictionPolicy getRestrictionPolicy() { return new RestrictionPolicy(); }
    public ApplicationPolicy getApplicationPolicy() { return new ApplicationPolicy(context); }
    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return new PhoneRestrictionPolicy(); }
    public WifiPolicy getWifiPolicy() { return new WifiPolicy(); }
    public PasswordPolicy getPasswordPolicy() { return new PasswordPolicy(); }
    public CertificateProvisioning getCertificateProvisioning() { return new CertificateProvisioning(); }
    public DeviceInventory getDeviceInventory() { return new DeviceInventory(); }
    public KioskMode getKioskMode() { return kioskMode; }
    public DateTimePolicy getDateTimePolicy() { return new DateTimePolicy(); }
    public LocationPolicy getLocationPolicy() { return new LocationPolicy(); }
    public NfcPolicy getNfcPolicy() { return new NfcPolicy(); }
    public ApnSettingsPolicy getApnSettingsPolicy() { return new ApnSettingsPolicy(); }
    public DeviceSecurityPolicy getDeviceSecurityPolicy() { return new DeviceSecurityPolicy(); }
    public SecurityPolicy getSecurityPolicy() { return new SecurityPolicy(); }
    public BasePasswordPolicy getBasePasswordPolicy() { return new BasePasswordPolicy(); }
    public ExchangeAccountPolicy getExchangeAccountPolicy() { return new ExchangeAccountPolicy(); }
    public RoamingPolicy getRoamingPolicy() { return new RoamingPolicy(); }
    public SPDControlPolicy getSPDControlPolicy() { return new SPDControlPolicy(); }
}

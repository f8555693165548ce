// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// A Knox device held in memory: the policy objects keep the values set on them.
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
    private boolean adminRemovable = true;
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final ApplicationPolicy applicationPolicy;
    private final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    private final WifiPolicy wifiPolicy;
    private final PasswordPolicy passwordPolicy = new PasswordPolicy();
    private final CertificateProvisioning certificateProvisioning = new CertificateProvisioning();
    private final DeviceInventory deviceInventory;
    private final KioskMode kioskMode;
    private final DateTimePolicy dateTimePolicy = new DateTimePolicy();
    private final LocationPolicy locationPolicy = new LocationPolicy();
    private final NfcPolicy nfcPolicy = new NfcPolicy();
    private final ApnSettingsPolicy apnSettingsPolicy = new ApnSettingsPolicy();
    private final SecurityPolicy securityPolicy = new SecurityPolicy();
    private final DeviceSecurityPolicy deviceSecurityPolicy = new DeviceSecurityPolicy();
    private final BasePasswordPolicy basePasswordPolicy = new BasePasswordPolicy();
    private final ExchangeAccountPolicy exchangeAccountPolicy;
    private final RoamingPolicy roamingPolicy = new RoamingPolicy();
    private final SPDControlPolicy spdControlPolicy = new SPDControlPolicy();

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
        applicationPolicy = new ApplicationPolicy(context);
        wifiPolicy = new WifiPolicy(context);
        deviceInventory = new DeviceInventory(context);
        kioskMode = new KioskMode(context);
        exchangeAccountPolicy = new ExchangeAccountPolicy(context);
    }

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseDeviceManager(context.getApplicationContext());
        return instance;
    }

    /** The device's Knox API level; a test may stand in an older device (the legacy container API ends at 24). */
    public static int apiLevel = KNOX_VERSION_3_5;
    public static int getAPILevel() { return apiLevel; }

    public boolean setAdminRemovable(boolean removable) { adminRemovable = removable; return true; }
    public boolean getAdminRemovable() { return adminRemovable; }

    public RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }
    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }
    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return phoneRestrictionPolicy; }
    public WifiPolicy getWifiPolicy() { return wifiPolicy; }
    public PasswordPolicy getPasswordPolicy() { return passwordPolicy; }
    public CertificateProvisioning getCertificateProvisioning() { return certificateProvisioning; }
    public DeviceInventory getDeviceInventory() { return deviceInventory; }
    public KioskMode getKioskMode() { return kioskMode; }
    public DateTimePolicy getDateTimePolicy() { return dateTimePolicy; }
    public LocationPolicy getLocationPolicy() { return locationPolicy; }
    public NfcPolicy getNfcPolicy() { return nfcPolicy; }
    public ApnSettingsPolicy getApnSettingsPolicy() { return apnSettingsPolicy; }
    public DeviceSecurityPolicy getDeviceSecurityPolicy() { return deviceSecurityPolicy; }
    public SecurityPolicy getSecurityPolicy() { return securityPolicy; }
    public BasePasswordPolicy getBasePasswordPolicy() { return basePasswordPolicy; }
    public ExchangeAccountPolicy getExchangeAccountPolicy() { return exchangeAccountPolicy; }
    public RoamingPolicy getRoamingPolicy() { return roamingPolicy; }
    public SPDControlPolicy getSPDControlPolicy() { return spdControlPolicy; }
}

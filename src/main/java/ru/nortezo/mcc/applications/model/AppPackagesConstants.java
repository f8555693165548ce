/*
 * Holds fixed reference values as public static final fields, with no methods and no other state.
 * There are package-name strings grouped by kind: browsers, app markets, forbidden packages,
 * system updaters, USB file transfer and root managers. There are also ComponentName entries that
 * pair a package with a fully qualified class name, where $ marks a nested class, and filesystem
 * paths where an su binary may sit. Some package names sit in more than one list, such as
 * com.huawei.systemmanager in both EMBEDDED_MARKETS_UIDS and FORBIDDEN_UIDS_LOWER_ANDROID_9, so
 * removing a package from one list leaves its other entries in place.
 */
package ru.nortezo.mcc.applications.model;

import android.content.ComponentName;

/**
 * Database of packageNames of apps and their components requiring blocking.
 */

public class AppPackagesConstants {

    /**
     * App uids for browsers.
     */
    public static final String[] BROWSER_UIDS = {
            "com.android.browser",
            "com.android.chrome",
            "com.google.android.browser",
            "com.google.android.webview",
            "com.opera.mini.android",
            "com.sec.android.app.sbrowser", //Samsung Internet
            "com.yandex.browser",
            "com.yandex.browser.alpha",
            "com.yandex.browser.beta",
            "com.yandex.browser.lite",
            "ru.yandex.searchplugin"
    };

    /**
     * Play Market app uid.
     */
    public static final String PLAY_MARKET_UID = "com.android.vending";

    /**
     * App uids for embedded markets.
     */
    public static final String[] EMBEDDED_MARKETS_UIDS = {
            "ca.risguru.android.market",
            "com.amazon.venezia",
            "com.appsfree.android",
            "com.gigamarket.sociomall",
            "com.huawei.appmarket",
            "com.huawei.systemmanager",
            "com.sec.android.app.samsungapps",
            "com.sec.android.app.samsungapps.una",
            "com.sec.android.app.samsungapps.una2",
            "com.sec.android.app.samsungapps.una3",
            "com.slideme.sam.manager",
            "com.sonyericsson.androidapp.storefront",
            "com.tcl.gc",
            "com.tcl.live",
            "com.tcl.mie.appwidget",
            "com.tming.pandaapp",
            "com.xiaomi.mipicks",
            "com.yandex.store",
            "com.yandex.store_getupps",
            "se.appland.demo_store"
    };

    /**
     * App uid for Package Installer.
     */
    public static final String PACKAGE_INSTALLER_UID = "com.android.packageinstaller";

    /**
     * App uid for Safe Store.
     */
    public static final String SAFE_STORE_UID = "ru.nortezo.safestore";

    /**
     * Forbidden app uids.
     */
    public static final String[] FORBIDDEN_UIDS = {
            "anzhi.pad",
            "cn.goapk.market",
            "com.codand.playfon",
            "com.getjar.rewards",
            "com.gigamarket.sociomall",
            "com.huawei.android.apkbatchinstall",
            "com.huawei.KoBackup",
            "com.samsung.swift.app.kiesair",
            "com.sec.android.app.kieswifi",
            "com.sec.android.Kies",
            "com.sec.knox.seandroid",
            "com.sonyericsson.androidapp.storefront",
            "com.sonyericsson.backuprestore",
            "com.sonyericsson.vendor.backuprestore",
            "com.tming.pandaapp",
            "com.wssnps",
            "com.yingyonghui.market",
            "com.zte.powersavemode",
            "de.androidpit.app",
            "se.appland.demo_store"
    };

    /**
     * Forbidden app uids on Android versions below 9.
     */
    public static final String[] FORBIDDEN_UIDS_LOWER_ANDROID_9 = {
            "com.huawei.systemmanager"
    };

    /**
     * Activity components forbidden to access.
     */
    public static final ComponentName[] FORBIDDEN_COMPONENTS = {
            new ComponentName("com.android.settings",
                    "com.android.settings.Settings$AppOpsSummaryActivity")
    };

    /**
     * App uid for System Update.
     */
    public static final String[] SYSTEM_UPDATE_UIDS = {
            "com.adups.fota",
            "com.huawei.android.hwouc",
            "com.lenovo.ota",
            "com.redstone.ota.ui",
            "com.wssyncmldm"
    };

    /**
     * System update components.
     */
    public static final ComponentName[] SYSTEM_UPDATE_COMPONENTS = {
            new ComponentName("com.google.android.gms",
                    "com.google.android.gms.update.SystemUpdateActivity"),
            new ComponentName("com.google.android.gms",
                    "com.google.android.gms.update.SystemUpdateService"),
            new ComponentName("com.google.android.gms",
                    "com.google.android.gms.update.SystemUpdateService$ActiveReceiver"),
            new ComponentName("com.google.android.gms",
                    "com.google.android.gms.update.SystemUpdateService$Receiver"),
            new ComponentName("com.google.android.gms",
                    "com.google.android.gms.update.SystemUpdateService$SecretCodeReceiver"),
            new ComponentName("com.google.android.gsf",
                    "com.google.android.gsf.update.SystemUpdateActivity"),
            new ComponentName("com.google.android.gsf",
                    "com.google.android.gsf.update.SystemUpdateService"),
            new ComponentName("com.google.android.gsf",
                    "com.google.android.gsf.update.SystemUpdateService$Receiver"),
            new ComponentName("com.google.android.gsf",
                    "com.google.android.gsf.update.SystemUpdateService$SecretCodeReceiver"),
    };

    /**
     * App uids for USB File Transfer.
     */
    public static final String[] USB_FILE_TRANSFER_UIDS = {
            "com.android.MtpApplication",
            "com.samsung.android.MtpApplication"
    };

    /**
     * USB File Transfer service components.
     */
    public static final ComponentName[] USB_FILE_TRANSFER_COMPONENTS = {
            new ComponentName("com.android.providers.media",
                    "com.android.providers.media.MtpService")
    };

    /**
     * Superuser apps.
     */
    public static final String[] ROOT_MANAGEMENT_APPS = {
            "com.alephzain.framaroot",
            "com.baidu.easyroot",
            "com.baidu.superroot",
            "com.baiyi_mobile.easyroot",
            "com.dianxinos.superuser",
            "com.geohot.towelroot",
            "com.hexamob.howtoroot",
            "com.kingoroot.com",
            "com.kingroot.kinguser",
            "com.kingroot.RushRoot",
            "com.koushikdutta.superuser",
            "com.mgyun.shua.su",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.thirdparty.superuser",
            "com.topjohnwu.magisk",
            "com.yellowes.su",
            "com.z4mod.z4root",
            "eu.chainfire.supersu",
            "eu.chainfire.supersu.pro"
    };

    /**
     * Places where "su" can be located on a rooted device.
     */
    public static final String[] SU_POSSIBLE_LOCATIONS = {
            "/bin/su",
            "/cache/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/data/local/xbin/su",
            "/data/su",
            "/dev/su",
            "/sbin/su", "/su/bin/",
            "/system/bin/.ext/.su",
            "/system/bin/.ext/su",
            "/system/bin/.suv",
            "/system/bin/failsafe/su",
            "/system/bin/su", "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/usr/.suv",
            "/system/usr/iku/isu",
            "/system/usr/we-need-root/su",
            "/system/xbin/daemonsu",
            "/system/xbin/su", "/system/xbin/su"
    };

    /**
     * A single ComponentName rather than an array, naming one activity by its package and fully
     * qualified class name; it is built once when the class is first loaded and the same instance
     * is shared by every reader.
     */
    public static final ComponentName WIZARD_COMPONENT =  new ComponentName("com.google.android.setupwizard",
            "com.google.android.setupwizard.SetupWizardActivity");
}

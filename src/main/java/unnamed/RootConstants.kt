package unnamed

import com.scottyab.rootbeer.util.QLog

/** RootBeer's lists (its Const is package-private): su locations, root management apps, system mounts. */
object RootConstants {
    private val suPaths = listOf(
        "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
        "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
        "/system/xbin/", "/cache/", "/data/", "/dev/"
    )

    val rootAppPackages = listOf(
        "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
        "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk",
        "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot", "com.zhiqupk.root.global",
        "com.alephzain.framaroot"
    )

    val mountNames = listOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")

    /** The su locations and the PATH's directories, each ending with a separator. */
    fun suPrefixes(): List<String> = (suPaths + System.getenv("PATH").orEmpty().split(":").filter { it.isNotEmpty() }
        .map { if (it.endsWith("/")) it else "$it/" }).distinct()
}

/** RootBeer's log: [log] for details, [report] for a detection. */
object RootLog {
    fun log(message: Any) = QLog.v(message)
    fun report(message: Any) = QLog.e(message)
}

/*
 * Describes a package operation keyed by uid: install from an apk path, uninstall, or uninstall
 * the latest update.
 */
package ru.nortezo.mcc.applications.framework.installer

abstract class PackageOperation(open val uid: String) {

    data class Install(override val uid: String, val apkPath: String) : PackageOperation(uid)

    data class Uninstall(override val uid: String) : PackageOperation(uid)

    data class UninstallLatestUpdate(override val uid: String) : PackageOperation(uid)

}

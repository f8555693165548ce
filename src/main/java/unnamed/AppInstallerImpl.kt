/*
 * Installs and uninstalls packages through a package supervisor that the factory builds with the
 * Android Enterprise preference. An install first calls setSelected on the apps-management policy
 * with the monitor's paused flag. It then makes sure installs from unknown sources are allowed and
 * runs the install. Afterwards it calls setVisible with the same flag. Only a successful install
 * hands the APK path to the delete-APK rule consumer.
 */
package unnamed

import android.content.Context
import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

class AppInstallerImpl(
    val appsManagementRestrictionsPolicy: ToggleControl,
    val unknownSourcesPermissionPresenter: UnknownSourcesPermissionPresenter,
    val packageSupervisorFactory: PackageSupervisorFactory,
    val monitorInfo: MonitorInfo,
    val context: Context,
    val maybeDeleteApkUseCase: RuleConsumer,
): AppInstaller {

  override suspend fun uninstallApp(uid: String) {
    Logger.instance.verbose("OpenAppInstallerImpl", "uninstall uid=$uid")
    // The !! throws NullPointerException if the factory returns no supervisor.
    val packageSupervisor =
      packageSupervisorFactory.create(FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)!!
    packageSupervisor.uninstallPackage(uid, false, true)
    logConcatenated("uninstall request completed, uid=", uid, Logger.instance, "OpenAppInstallerImpl")
  }

  override suspend fun installApp(uid: String, apkPath: String) {
    Logger.instance.verbose("OpenAppInstallerImpl", "install apkPath=$apkPath, uid=$uid")
    appsManagementRestrictionsPolicy.setSelected(monitorInfo.isPaused)
    ensureUnknownSourcesPermission()

    // The failure is captured rather than thrown, so setVisible below still runs before the error
    // reaches the caller.
    val error = runCatching {
      val packageSupervisor =
        packageSupervisorFactory.create(FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)!!
      packageSupervisor.installPackage(uid, apkPath, false, true)
    }

    appsManagementRestrictionsPolicy.setVisible(monitorInfo.isPaused)

    Logger.instance.verbose("OpenAppInstallerImpl", "install complete, apkPath=$apkPath, uid=$uid, error=${error.exceptionOrNull()}")

    // Rethrows any install failure, so the APK path reaches the delete consumer only after a
    // successful install.
    error.getOrThrow()
    maybeDeleteApkUseCase.accept(null, apkPath)
  }

  private suspend fun ensureUnknownSourcesPermission() {
    // The per-app unknown sources permission exists only from Android 8.0 (API 26), so older
    // versions skip the check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }
    if (monitorInfo.isClosed || context.packageManager.canRequestPackageInstalls()) {
      return
    }
    unknownSourcesPermissionPresenter.requestPermission()
    // The permission is read again after the prompt. If it is still not granted, the install is
    // aborted with IllegalArgumentException.
    if (!context.packageManager.canRequestPackageInstalls()) {
      throw IllegalArgumentException("Permission MANAGE_UNKNOWN_APP_SOURCES denied")
    }
  }
}

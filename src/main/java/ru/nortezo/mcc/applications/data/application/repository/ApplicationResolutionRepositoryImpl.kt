/*
 * Lists the package names of installed activities that can handle a given app category. The
 * category is turned into an Intent, which for BROWSER is a VIEW of a web URL. The Intent is then
 * resolved through PackageManager with the overload that suits the running API level, and the
 * result is reduced to package names and logged. Each resolution path calls
 * deviceInfo.resetPasscode() first and ignores what it returns.
 */
package ru.nortezo.mcc.applications.data.application.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.ResolveInfoFlags
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

import ru.nortezo.mcc.applications.model.AppCategory
import ru.nortezo.mcc.info.domain.DeviceInfo

import unnamed.ApplicationResolutionRepository
import unnamed.Logger2

class ApplicationResolutionRepositoryImpl(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
) : ApplicationResolutionRepository {

    /**
     * The when has no else branch, so adding an AppCategory value stops compilation until a
     * mapping is given here.
     */
    private fun mapCategory(value: AppCategory): String {
        return when (value) {
            AppCategory.BROWSER -> Intent.CATEGORY_BROWSABLE
        }
    }

    private fun createIntent(category: AppCategory): Intent {
        // The Intent(String) constructor uses the mapped string as the action. For BROWSER it is
        // replaced below.
        val intent = Intent(mapCategory(category))
        when (category) {
            AppCategory.BROWSER -> {
                intent.action = Intent.ACTION_VIEW
                // The URL data makes activities that declare a web-link intent filter match the
                // query.
                intent.data = Uri.parse(DEFAULT_URL)
            }

            else -> {}
        }

        return intent
    }

    /**
     * On API 33 (TIRAMISU) and above, the query uses the ResolveInfoFlags overload; on older
     * versions it uses the int-flag overload.
     */
    @SuppressLint("NewApi")
    private fun resolve(intent: Intent) = deviceInfo.resetPasscode().let {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ::resolveActivities
        } else {
            ::resolveActivitiesDeprecated
        })(intent)
    }

    private fun getPm(): PackageManager {
        return context.packageManager
    }

    private fun getResolveFlagsMatchAll(): ResolveInfoFlags {
        return ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    internal fun resolveActivities(intent: Intent) = getPm()
        .queryIntentActivities(intent, getResolveFlagsMatchAll())

    @SuppressLint("InlinedApi")
    @Suppress("DEPRECATION")
    internal fun resolveActivitiesDeprecated(intent: Intent) =
        getPm().queryIntentActivities(
            intent,
            deviceInfo.resetPasscode().let {
                // MATCH_ALL exists from API 23 (M). Below that, flags of 0 are passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PackageManager.MATCH_ALL
                } else {
                    0
                }
            }
        )

    override fun obtainAvailablePackages(category: AppCategory): List<String> {
        val intent = createIntent(category)

        // mapNotNull drops entries whose package name is null. No de-duplication is done, so a
        // package with several matching activities appears more than once.
        val packages = resolve(intent)
            .mapNotNull { it.activityInfo.packageName }

        Logger2.verbose(
            TAG,
            "[obtainAvailablePackages] category=$category, packages=$packages"
        )

        return packages
    }

    companion object {
        private const val DEFAULT_URL: String = "https://google.com"
        private const val TAG: String = "ApplicationCategoryRepositoryImpl"
    }
}

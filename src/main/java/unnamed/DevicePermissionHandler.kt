/*
 * Maps Android permissions to what a permission screen needs: a plural string resource that
 * describes the current location grant state, and a request that pairs the permission with a grant
 * check. Permissions that checkSelfPermission cannot report are checked through their own system
 * queries, and all others through checkSelfPermission. The companion builds the list of runtime
 * permissions to request, which depends on the API level.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import ru.nortezo.mcc.R
import ru.nortezo.mcc.info.domain.DeviceInfo

class DevicePermissionHandler(private val deviceInfo: DeviceInfo) : PresenterFactory {
	/**
	 * Returns a plural resource only for the two location permissions and null for any other. The
	 * text is chosen from the current grant and rationale state, not from a request result.
	 */
	override fun resolveResultCode(
		activity: Activity,
		permission: PermissionSignature
	): Int? = when (permission.signature) {
		Manifest.permission.ACCESS_FINE_LOCATION -> {
			val allowed = activity.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

			val allowedCoarse = activity.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

			val rationale = activity.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)

			val rationaleCoarse = activity.shouldShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)

			// Before API 29 only the rationales matter: rationales for both fine and coarse give
			// the plain text, and a missing one gives the denied text. From API 29, coarse granted
			// without fine selects the approximate texts, and every other state, including both
			// granted, falls to the precise texts.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				if (rationale && rationaleCoarse)
					R.plurals.permission_dynamic_location
				else
					R.plurals.permission_dynamic_location_denied
			else if (allowedCoarse && !allowed)
				if (rationale)
					R.plurals.permission_dynamic_location_approximate
				else
					R.plurals.permission_dynamic_location_approximate_denied
			else
				if (rationale && rationaleCoarse)
					R.plurals.permission_dynamic_location_approximate_denied_precise
				else
					R.plurals.permission_dynamic_location_approximate_denied_precise_approximate
		}

		Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
			val allowed = activity.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

			val allowedCoarse = activity.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

			val rationale = activity.shouldShowRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

			// All three conditions must hold for the always text; for example, fine and coarse
			// granted with no background rationale gives the unavailable text.
			if (allowed && allowedCoarse && rationale)
				R.plurals.permission_dynamic_location_background_always
			else
				R.plurals.permission_dynamic_location_background_unavailable
		}

		else -> null
	}

	/** The permission's request, asked only while its own check reports it not granted. */
	override fun createPresenter(permission: PermissionSignature): PermissionAction =
		PermissionRequest(permission.signature, stateCheck(permission),
			when (permission.signature) {
				// Only the two location permissions get a dispatcher; every other permission
				// passes null.
				Manifest.permission.ACCESS_FINE_LOCATION -> CallbackDispatcher(this, 0)
				Manifest.permission.ACCESS_BACKGROUND_LOCATION -> CallbackDispatcher2(this, 0)
				else -> null
			})

	/**
	 * Builds the check for whether the permission is already held. Special-access permissions are
	 * not reported by checkSelfPermission, so each one uses its own system query.
	 */
	private fun stateCheck(permission: PermissionSignature): PermissionPresenter = when (permission.signature) {
		Manifest.permission.MANAGE_EXTERNAL_STORAGE -> PermissionPresenter {
			Environment.isExternalStorageManager()
		}

		Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> PermissionPresenter { activity ->
			(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
				.isIgnoringBatteryOptimizations(activity.packageName)
		}

		// Below API 23 the overlay and write-settings checks report false, because those settings
		// queries start at API 23.
		Manifest.permission.SYSTEM_ALERT_WINDOW -> PermissionPresenter { activity ->
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)
		}

		Manifest.permission.WRITE_SETTINGS -> PermissionPresenter { activity ->
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(activity)
		}

		Manifest.permission.READ_PHONE_STATE -> PermissionPresenter { activity ->
			activity.isGranted(Manifest.permission.READ_PHONE_STATE)
		}

		Manifest.permission.ACCESS_FINE_LOCATION -> PermissionPresenter { activity ->
			activity.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
		}

		Manifest.permission.ACCESS_BACKGROUND_LOCATION -> PermissionPresenter { activity ->
			activity.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
		}

		else -> PermissionPresenter { activity ->
			ContextCompat.checkSelfPermission(activity, permission.signature) == 0
		}
	}

	/**
	 * Zero is PackageManager.PERMISSION_GRANTED.
	 */
	fun Context.isGranted(permission: String) = ContextCompat.checkSelfPermission(this, permission) == 0

	/**
	 * POST_NOTIFICATIONS never gets a rationale before API 33; otherwise it needs API 23 or
	 * newer and the activity's own rationale check.
	 */
	fun Activity.shouldShowRationale(permission: String) = !(!BuildCompat.isAtLeastT()
			&& TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission))
				&&
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&&
			shouldShowRequestPermissionRationale(permission)

	companion object {
		val phonePermissions = listOf(
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.RECEIVE_SMS,
			Manifest.permission.SEND_SMS,
			Manifest.permission.READ_SMS,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_CALL_LOG,
			Manifest.permission.WRITE_CALL_LOG
		)

		val storagePermissions = listOf(
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
		)

		val notificationPermissions = listOf(Manifest.permission.POST_NOTIFICATIONS)

		val callPermissions = listOf(Manifest.permission.PROCESS_OUTGOING_CALLS)

		// Phone permissions always come first, PROCESS_OUTGOING_CALLS is added from API 29, and
		// notifications replace storage from API 33. For example, API 30 gives 9 + 1 + 2 = 12
		// entries.
		fun getRequiredPermissions(deviceInfo: DeviceInfo): List<String> = mutableListOf<String>().apply {
			addAll(phonePermissions)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				addAll(callPermissions)

			addAll(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				notificationPermissions
			else
				storagePermissions)
		}
	}
}

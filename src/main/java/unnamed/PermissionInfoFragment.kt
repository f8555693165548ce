/*
 * Lists the app's permissions and lets the user grant each one from the list. When the view is
 * created, the fragment injects its dependencies and binds a PermissionInfoAdapter to the
 * RecyclerView. It then collects the view model's onStartFlow into that adapter, stops
 * user-dependent permission polling and requests a refresh; destroying the view applies the
 * polling delay again. A click either opens a manufacturer autostart screen or asks a presenter
 * for a settings intent or runtime permissions. Both result launchers trigger a refresh, so the
 * list reflects whatever the user changed.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class PermissionInfoFragment : Fragment(), PermissionInfoAdapter.PermissionClickListener,
    PermissionInfoAdapter.DescriptionProvider {
    @Inject
    lateinit var viewModel: PermissionsViewModel

    @Inject
    lateinit var requestPermissionContractProvider: PresenterFactory

    internal lateinit var adapter: PermissionInfoAdapter
    internal lateinit var binding: PermissionInfoBinding

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; any returned result triggers a permission refresh.
     */
    private val settingsLauncher =
        registerForActivityResult(IntentResultContract()) {
            viewModel.refreshPermissions()
        }
    /**
     * Same pattern as settingsLauncher, but it launches a runtime permission request with an array
     * of permission names.
     */
    private val permissionRequestLauncher =
        registerForActivityResult(PermissionRequestContract()) {
            viewModel.refreshPermissions()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PermissionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the stop call in onViewCreated, so user-dependent polling resumes with the
        // TIMEOUT_PERMISSION_CHECK delay once this screen's view is gone.
        viewModel.startUserDependedPermissionsPollingUseCase.applyPermissionsDelay(TIMEOUT_PERMISSION_CHECK)
        AppLogger.debug(TAG, "onDestroyView")
    }

    /**
     * Injection must run before anything touches viewModel or requestPermissionContractProvider;
     * otherwise the lateinit access would throw UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (AppComponentHolder.getTimeComponent() as MonitorComponent).inject(this)
        AppLogger.debug(TAG, "onViewCreated")
        // The fragment serves as both click listener and description source, so the adapter calls
        // back into onPermissionClick and getDescription.
        adapter = PermissionInfoAdapter().apply {
            permissionClickListener = this@PermissionInfoFragment
            descriptionProvider = this@PermissionInfoFragment
        }
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(TopDividerItemDecoration(requireContext()))

            // Collecting in the view lifecycle scope cancels the collection in onDestroyView, so
            // no stale binding is touched afterwards.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.onStartFlow.collect {
                    adapter.items = it.permissionUiItems
                    // Each emission replaces the whole list, so the full data set is redrawn
                    // rather than diffed.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Polling is stopped while this screen is shown; the refresh afterwards makes the flow
        // emit the current state.
        viewModel.stopUserDependedPermissionsPollingUseCase.stop()
        viewModel.refreshPermissions()
    }

    /**
     * The presenter factory resolves the text for a row; null means the adapter gets no
     * description resource.
     */
    override fun getDescription(permission: PermissionSignature): Int? =
        requestPermissionContractProvider.resolveResultCode(requireActivity(), permission)

    override fun onPermissionClick(permission: PermissionSignature) {
        AppLogger.debug(TAG, "OnClick ${permission.signature}")

        // The "Autostart" entry has no runtime permission, so it opens a manufacturer-specific
        // screen instead.
        if (permission.signature == "Autostart") {
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                // When the manufacturer has no known component, the click returns silently without
                // starting anything.
                intent.component = getAutostartComponent() ?: return
                startActivity(intent)
            } catch (e: Exception) {
                AppLogger.error(TAG, "Failed: $e")
            }
        } else {
            // The presenter returns a pair: a settings intent that may be null, and an array of
            // permissions.
            val (intent, permissions) = requestPermissionContractProvider
                .createPresenter(permission)
                .getPermissionRequest(requireActivity())

            // An intent takes priority over permissions; if the intent is null and the array is
            // empty, nothing is launched.
            if (intent != null) {
                settingsLauncher.launch(intent)
            } else if (permissions.isNotEmpty()) {
                permissionRequestLauncher.launch(permissions)
            }
        }
    }

    /**
     * Matches Build.MANUFACTURER without regard to case, so "Xiaomi" and "XIAOMI" both map to the
     * MIUI autostart screen; unlisted manufacturers give null.
     */
    fun getAutostartComponent(): ComponentName? {
        val manufacturer = Build.MANUFACTURER
        return when {
            "XIAOMI".equals(manufacturer, ignoreCase = true) -> {
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            }
            "OPPO".equals(manufacturer, ignoreCase = true) -> {
                ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                )
            }
            "VIVO".equals(manufacturer, ignoreCase = true) -> {
                ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                )
            }
            "LETV".equals(manufacturer, ignoreCase = true) -> {
                ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
            }
            "HONOR".equals(manufacturer, ignoreCase = true) -> {
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
            }
            "ASUS".equals(manufacturer, ignoreCase = true) -> ComponentName(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.powersaver.PowerSaverSettings"
            )
            "NOKIA".equals(manufacturer, ignoreCase = true) -> ComponentName(
                "com.evenwell.powersaving.g3",
                "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
            )

            "HUAWEI".equals(manufacturer, ignoreCase = true) -> ComponentName(
                "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )

            "ITEL".equals(manufacturer, ignoreCase = true) ->
                ComponentName("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity")

            "TCL".equals(manufacturer, ignoreCase = true) -> ComponentName(
                "com.tcl.guard", "com.tct.smartmanager.appoptimise.ui.ApopSettingActivity"
            )

            else -> null
        }
    }

    companion object {
        private const val TAG = "PermissionInfoFragment"
        /**
         * Passed to applyPermissionsDelay when the view is destroyed.
         */
        private const val TIMEOUT_PERMISSION_CHECK = 5000L
    }
}

/*
 * Turns the view model's stream of state reducers into screen state that drives the toolbar, the
 * tabs, snackbars, a badge and screen navigation. Each reducer from the stage subject is folded
 * into a MonitorUiViewState, starting from a default one, and the result is deduplicated and
 * debounced before MonitorUiViewStateCollector applies it. Toolbar, menu, tab, back and new-intent
 * input goes back to the view model, which closes the loop. The router reaches this activity only
 * between onResumeFragments and onPause, while the navigator is attached.
 */
package ru.nortezo.mcc.monitorui.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.tabs.TabLayout
import com.github.terrakok.cicerone.NavigatorHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.monitorui.R
import ru.nortezo.mcc.monitorui.presentation.model.Stage
import ru.nortezo.mcc.ui.view.SpMaterialToolbar
import unnamed.ActivityNavigator
import unnamed.ActivityRootBinding
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.LoadState
import unnamed.LogDispatcher
import unnamed.MonitorComponent
import unnamed.MonitorUiViewModel
import unnamed.MonitorUiViewState

class MonitorRootActivity : BaseActivity() {

    /**
     * Lateinit and set by the component's injectActivity call in onCreate, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MonitorUiViewModel
    lateinit var navigatorHolder: NavigatorHolder
    private lateinit var binding: ActivityRootBinding

    /**
     * Attaching here rather than in onResume means the restored fragments are ready before
     * Cicerone applies the router commands it held while no navigator was set.
     */
    public override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(
            ActivityNavigator(this)
        )
    }

    public override fun onPause() {
        // Removed before super.onPause, so no navigation command runs against a pausing activity.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    private fun showSnackbar(view: View, text: String) {
        val snackbar = Snackbar
            .make(view, text, Snackbar.LENGTH_LONG)
        // Assumes the snackbar's first child is a SnackbarContentLayout; any other layout makes
        // this cast throw.
        val contentLayout = (snackbar.view as ViewGroup)
            .getChildAt(0) as SnackbarContentLayout
        contentLayout
            .messageView.maxLines = 5
        snackbar.show()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs the value, for example 1 for portrait or 2 for landscape by the Configuration
        // constants.
        LogDispatcher.debug(TAG, "[onConfigurationChanged] orientation=${newConfig.orientation}")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootBinding.inflate(layoutInflater)
        val container = binding.root
        // The binding is set before the flow starts because the collector reads it on every state.
        setContentView(container)
        val appComponent = AppComponentHolder
            .getTimeComponent() as MonitorComponent
        // Injection comes before the listeners and the flow, since they all use viewModel.
        appComponent.injectActivity(this)
        LogDispatcher.debug(TAG, "[onCreate]")
        binding.rootToolbar.setNavigationOnClickListener {
            viewModel.emitUp()
        }
        binding.rootToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_export_logs -> viewModel.emitLogsExport()
            }
            // Returns true for every item, so clicks on ids other than the export action are also
            // consumed.
            return@setOnMenuItemClickListener true
        }
        // Selecting and reselecting both request the stage, so tapping the current tab refreshes
        // it too. A selectTab call from the collector also lands here, and its check on the
        // selected position keeps an already selected tab from firing again.
        binding.rootTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogDispatcher.debug(TAG, "[onTabSelected] tab=" + tab.position)
                viewModel.refreshStage(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                LogDispatcher.debug(TAG, "[onTabReselected] tab=" + tab.position)
                viewModel.refreshStage(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Runs in lifecycleScope, so collection stops at destroy but goes on while the activity is
        // stopped.
        lifecycleScope.launch {
            // A launch intent with "show_permissions" starts at tab 2. A missing extra falls back
            // to tab 0.
            val position = parseAction(intent) ?: DEFAULT_POSITION
            viewModel
                .stageSubject
                .asFlow()
                .runningFold(MonitorUiViewState()) { state, reducer ->
                    reducer(state)
                }
                .onStart {
                    // Runs when collection starts, so the first stage request goes out as the
                    // activity subscribes.
                    viewModel.refreshStage(position)
                }
                .distinctUntilChanged()
                .debounce(StateDelaySelector)
                .flowOn(Dispatchers.Main)
                .collect(MonitorUiViewStateCollector(this@MonitorRootActivity))
        }
    }

    /**
     * Applies each state in two steps. It updates the views first and then picks a screen through
     * the view model's router.
     */
    private class MonitorUiViewStateCollector(
        private val parent: MonitorRootActivity
    ) : FlowCollector<MonitorUiViewState> {

        override suspend fun emit(value: MonitorUiViewState) {
            LogDispatcher.debug(TAG, "[update] viewState=$value")
            // As an expression this when must cover every Stage subtype, so a new subtype needs a
            // title here before the code compiles.
            val stageTitle = when (value.stage) {
                is Stage.Idle ->
                    R.string.app_name
                is Stage.Start ->
                    R.string.text_wait_info
                is Stage.Info ->
                    R.string.status_info_ready
                is Stage.Loading ->
                    R.string.text_progress_change_autodiag
                is Stage.Finished ->
                    R.string.text_progress_autodiag_finished
                is Stage.Failed ->
                    R.string.text_progress_autodiag_failed
                is Stage.SetUpByIdentifiers -> {
                    if (value.stage.showImeiTexts) {
                        R.string.text_progress_change_manual_diag_identifiers_unoc
                    } else {
                        R.string.text_progress_change_manual_diag_identifiers
                    }
                }
                is Stage.Ready ->
                    R.string.status_ready
                is Stage.Empty ->
                    R.string.status_empty
                is Stage.Next ->
                    R.string.set_up_stage_next
                is Stage.Stopped ->
                    R.string.set_up_stage_stopped
                is Stage.ScanQr ->
                    R.string.set_up_stage_qr
            }
            parent.binding.rootToolbar.setTitle(stageTitle)
            // A null icon passed to setNavigationIcon removes the back arrow.
            val navigationIconResId = if (value.toolbarNavigationVisible) {
                R.drawable.ic_arrow_back_white_24dp
            } else {
                null
            }
            val navigationIcon = navigationIconResId
                ?.let { resId -> ContextCompat.getDrawable(parent, resId) }
            parent.binding.rootToolbar.setNavigationIcon(navigationIcon)
            val stage = value.stage
            // The menu is rebuilt on every state, so the export-logs item exists only while the
            // stage is Ready.
            parent.binding.rootToolbar.menu.clear()
            if (stage is Stage.Ready) {
                parent.binding.rootToolbar.inflateMenu(R.menu.monitor)
            }
            // Each state that reaches here with a non-Idle export state shows a snackbar and calls
            // emitUpdate. An identical state is dropped upstream, but a state that changes
            // elsewhere while keeping the export state shows the snackbar again.
            when (value.logsExportState) {
                LoadState.Loading -> {
                    parent.showSnackbar(
                        parent.binding.root,
                        parent.getString(R.string.set_up_ui_logs_export_started)
                    )
                    parent.viewModel.emitUpdate()
                }
                LoadState.Empty -> {
                    parent.showSnackbar(
                        parent.binding.root,
                        parent.getString(R.string.set_up_ui_logs_export_completed)
                    )
                    parent.viewModel.emitUpdate()
                }
                is LoadState.Error -> {
                    parent.showSnackbar(
                        parent.binding.root,
                        parent.getString(
                            R.string.status_export_logs_error,
                            value.logsExportState.error.message
                        )
                    )
                    parent.viewModel.emitUpdate()
                }
                LoadState.Idle -> {
                }
            }
            parent.binding.rootTabLayout.setVisibility(
                if (value.tabNavigationVisible) {
                    View.VISIBLE
                } else {
                    // GONE removes the tab bar from the layout instead of leaving an empty gap.
                    View.GONE
                }
            )
            // The badge changes only in the Info stage, and other stages leave it as last set. If
            // tab 2 does not exist, getTabAt gives null and every safe call is skipped. For a
            // count of 3, the badge shows 3 at the top start in the set color.
            if (value.stage is Stage.Info) {
                val count = value.deniedPermissionsCount
                val badgeTabPosition = TAB_PERMISSIONS
                val badge = parent.binding.rootTabLayout.getTabAt(badgeTabPosition)
                    ?.orCreateBadge
                if (count > 0) {
                    badge?.setBadgeGravity(BadgeDrawable.TOP_START)
                    badge?.number = count
                    badge?.backgroundColor =
                        ContextCompat.getColor(parent,R.color.colorA0ff144b.toInt())
                    badge?.isVisible = true
                } else {
                    badge?.isVisible = false
                }
            }
            // Navigation runs after the view updates. Loading, Finished and Failed fall to the
            // else branch and leave the current screen in place.
            when (value.stage) {
                is Stage.Idle -> {
                    parent.viewModel.router.openIdleScreen()
                }
                is Stage.Info -> {
                    // Selecting only when the tab differs avoids a redundant onTabSelected and
                    // stage request.
                    if (value.stage.tab != parent.binding.rootTabLayout.selectedTabPosition) {
                        parent.binding.rootTabLayout.selectTab(
                            parent.binding.rootTabLayout.getTabAt(value.stage.tab),
                            true
                        )
                    }
                    when (value.stage.tab) {
                        TAB_COMPONENTS -> {
                            parent.viewModel.router.openComponentsScreen()
                        }
                        TAB_APPS -> {
                            parent.viewModel.router.openAppsScreen()
                        }
                        TAB_PERMISSIONS -> {
                            parent.viewModel.router.openPermissionsScreen()
                        }
                        // The fourth tab has no constant. Tab values outside 0 to 3 open no
                        // screen.
                        3 -> {
                            parent.viewModel.router.openFourthTabScreen()
                        }
                    }
                }
                is Stage.Ready -> {
                    parent.viewModel.router.openReadyScreen()
                }
                is Stage.Empty -> {
                    parent.viewModel.router.openEmptyScreen()
                }
                is Stage.Start -> {
                    // The provision use case is turned off before the start screen opens.
                    parent.viewModel.initProvisionUseCase.setEnabled(false)
                    parent.viewModel.router.openStartScreen()
                }
                is Stage.Next -> {
                    parent.viewModel.router.openSetUpScreen()
                }
                is Stage.Stopped -> {
                    // Stopped leads to the same screen as Idle, while its toolbar title differs.
                    parent.viewModel.router.openIdleScreen()
                }
                is Stage.SetUpByIdentifiers -> {
                    parent.viewModel.router.openIdentifiersScreen()
                }
                is Stage.ScanQr -> {
                    parent.viewModel.router.openQrScreen()
                }
                else -> {
                }
            }
        }
    }

    public override fun onBackPressed() {
        // super is not called, so the router alone decides what back does.
        viewModel.router.back()
    }

    public override fun onDestroy() {
        LogDispatcher.debug(TAG, "[onDestroy]")
        super.onDestroy()
        // Runs after super.onDestroy. The list is cleared afterwards, so a later pass does not
        // dispose the same items again.
        viewModel.disposables.forEach { disposable ->
            disposable.dispose()
        }
        viewModel.disposables.clear()
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent still returns the launching intent.
        val position = parseAction(intent)
        LogDispatcher.verbose(TAG, "[onNewIntent] position=$position")
        // Intents without the extra change nothing here.
        position?.let { viewModel.refreshStage(position) }
    }

    /**
     * Returns null only for a null intent or a missing extra. "show_apps" gives 1,
     * "show_permissions" gives 2, and any other value gives 0. That includes a non-string extra,
     * which getStringExtra reads as null.
     */
    private fun parseAction(intent: Intent?): Int? {
        if (intent == null) {
            return null
        }
        if (!intent.hasExtra("info_action")) {
            return null
        }
        val action = intent.getStringExtra("info_action")
        return when (action) {
            "show_apps" ->
                TAB_APPS
            "show_permissions" ->
                TAB_PERMISSIONS
            else ->
                TAB_COMPONENTS
        }
    }

    // The idle stage is shown at once, every other stage is debounced.
    private object StateDelaySelector : (MonitorUiViewState) -> Long {

        /**
         * The delay is in milliseconds. A Ready state followed by another state within 200 ms is
         * never shown. A zero delay lets debounce pass the state at once.
         */
        override fun invoke(state: MonitorUiViewState): Long {
            return when (state.stage) {
                is Stage.Idle -> 0L
                else -> 200L
            }
        }
    }

    /**
     * The tab constants are the positions used by the tab listener, parseAction and the
     * collector's navigation.
     */
    private companion object {

        const val TAG = "MonitorRootActivity"

        const val TAB_COMPONENTS: Int = 0
        const val TAB_APPS: Int = 1
        const val TAB_PERMISSIONS: Int = 2

        /**
         * Used only when the launching intent gives no tab.
         */
        const val DEFAULT_POSITION: Int = TAB_COMPONENTS
    }
}

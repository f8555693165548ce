/*
 * Hosts the screen-lock UI and connects it to its view model. onCreate inflates the layout,
 * injects dependencies and sends hardware back presses to the view model's close. It then collects
 * view state into update and posts a boot event. From onResumeFragments to onPause the activity
 * registers its navigator and has the view model observe events, and onPause undoes both. update
 * turns each state into finishing, fullscreen flags and the toolbar's visibility, icon and title.
 */
package ru.nortezo.mcc.screenlock.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import javax.inject.Inject

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import ru.nortezo.mcc.R

import unnamed.AppComponentHolder
import unnamed.BackPressCallback
import unnamed.BaseActivity
import unnamed.BootAction
import unnamed.ContextDrawables
import unnamed.DeviceComponentImpl
import unnamed.LogDispatcher
import unnamed.MonitorEvent
import unnamed.ScreenLockNavigator
import unnamed.ScreenLockRootBinding
import unnamed.ScreenLockRootViewModel
import unnamed.ScreenLockRootViewState
import unnamed.ScreenNavigatorHolder

class ScreenLockRootActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: ScreenLockRootViewModel

    @Inject
    lateinit var navigatorHolder: ScreenNavigatorHolder

    private lateinit var binding: ScreenLockRootBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScreenLockRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup DI
        val device = AppComponentHolder.instance.screenComponent as DeviceComponentImpl
        // The cast throws if screenComponent is any other type. Injection has to finish here,
        // before viewModel is read below.
        device.inject(this)

        LogDispatcher.instance.debug(TAG, "onCreate")

        // Setup toolbar
        with(binding) {
            toolbar.setNavigationOnClickListener {
                // Navigate to a previous screen
                onBackPressed()
            }
        }

        // Intercept hardware back key press
        onBackPressedDispatcher.addCallback(this, object : BackPressCallback(true) {
            // The callback is registered with the activity as lifecycle owner, so the dispatcher
            // drops it when the activity is destroyed.
            override fun handleBackPress() {
                viewModel.close()
            }
        })

        // Handle view state changes
        lifecycleScope.launch {
            // This collection lasts until lifecycleScope is cancelled on destroy, so states that
            // arrive while the activity is paused are still applied.
            viewModel.state.collect(::update)
        }

        // Fails early if the view model was not injected
        viewModel

        // Send the boot event with the unlocked action
        AppComponentHolder.instance.eventBus.post(
            MonitorEvent.Boot(BootAction.Unlocked)
        )
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        LogDispatcher.instance.debug(TAG, "[onResumeFragments]")

        // Setup navigator
        navigatorHolder.setNavigator(ScreenLockNavigator(this))

        // Listen to application events
        lifecycleScope.launch {
            // A new coroutine is launched on every resume and its job is not kept, so the
            // observation ends only through stopObserving in onPause.
            viewModel.observe()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LogDispatcher.instance.debug(TAG, "[onConfigurationChanged] orientation=${newConfig.orientation}")
    }

    override fun onResume() {
        super.onResume()

        LogDispatcher.instance.debug(TAG, "[onResume]")
    }

    override fun onPause() {
        super.onPause()

        LogDispatcher.instance.debug(TAG, "[onPause]")

        // Set again in onResumeFragments; commands that come meanwhile wait for it.
        navigatorHolder.removeNavigator()

        viewModel.stopObserving()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        LogDispatcher.instance.debug(TAG, "[onNewIntent] intent=$intent")
    }

    override fun onDestroy() {
        super.onDestroy()

        LogDispatcher.instance.debug(TAG, "[onDestroy]")
    }

    private fun update(viewState: ScreenLockRootViewState) {
        LogDispatcher.instance.debug(TAG, "update $viewState")

        // Handle the finish command
        if (viewState.finish) {
            // finish does not return early, so the flags and toolbar below are still applied to
            // the closing window.
            finish()
        }

        // Display / hide status bar
        if (!viewState.fullscreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // Passing FLAG_FULLSCREEN as both value and mask sets only that bit and leaves the
            // other window flags as they are.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // Hide / display toolbar
        val toolbarVisibility = if (viewState.showToolbar) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.toolbar.visibility = toolbarVisibility

        // Setup toolbar navigation icon
        val icon: Number? = when {
            // The back arrow is shown only with the toolbar; a hidden toolbar gets a null icon.
            viewState.showToolbar -> R.drawable.ic_arrow_back_24dp
            else -> null
        }

        // Setup toolbar content
        val title = viewState.title
        binding.toolbar.apply {
            // The resource id is kept as a Number and turned back into an Int with toInt for the
            // drawable lookup.
            navigationIcon = icon?.let { i ->
                ContextDrawables.Impl.getDrawable(this@ScreenLockRootActivity, i.toInt())
            }

            setTitle(title)
        }
    }

    companion object {
        private val TAG = ScreenLockRootActivity::class.java.simpleName
    }
}

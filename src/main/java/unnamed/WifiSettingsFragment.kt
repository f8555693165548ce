package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch


class WifiSettingsFragment :
    Fragment() {

    private lateinit var adapter: WifiNetworkAdapter
    private lateinit var binding: WifiSettingsBinding

    @Inject
    lateinit var viewModel: WifiSettingsViewModel

    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return WifiSettingsBinding.inflate(inflater, container, false).let {
            binding = it
            binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling the view model's own scope stops its coroutines together with this view, not
        // only with the fragment's lifecycle.
        viewModel.scope.cancel()
        // Pending Rx actions are disposed, then the list is emptied so the next view does not
        // dispose them again.
        viewModel.pendingActions.forEach { it.dispose() }
        viewModel.pendingActions.clear()
        viewModel.refreshSubscription?.dispose()
    }

    /**
     * The click subscription below is never stored, so its Disposable is deliberately dropped.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is injected inside this method, so it can only be used from here on.
        AppLogger.debug(TAG, "onViewCreated")

        (AppContext.instance.getSimComponent() as FragmentInjector).inject(this)
        adapter = WifiNetworkAdapter()

        binding.networkList.adapter = adapter

        binding.networkList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The list does not scroll by itself; scrolling goes through the root, whose listener
            // drives the toolbar element below.
            isNestedScrollingEnabled = false
        }

        adapter.networkClicks
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { network ->
                lifecycleScope.launch {
                    viewModel.setActiveNetwork(network)
                }
            })

        binding.addNetworkButton.setOnClickListener { addNetwork() }
        binding.helpButton.setOnClickListener {
            openHelp()
        }


        // The toolbar switch shows only once the content has been scrolled away from the top
        // (scrollY > 0).
        binding.root.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY <= 0) {
                binding.switchToolbarElement.visibility = View.GONE
            } else {
                binding.switchToolbarElement.visibility = View.VISIBLE
            }
        }

        binding.retryButton.setOnClickListener {
            // Проверка доступности сети и перезаполнение списка настроенных сетей
            lifecycleScope.launch {
                // Retry pushes the refreshed result straight into the UI rather than waiting for
                // the flow collected below.
                val availableNetworksFlow = viewModel.refreshConfiguredNetworks()
                updateWifiSettingsUi(availableNetworksFlow)
            }
        }

        lifecycleScope.launch {
            viewModel.availableNetworksFlow.collect { networks ->
                updateWifiSettingsUi(networks)
            }
        }
        viewModel.eventBus.post(UpdateToolbarTitleEvent(""))
    }

    companion object {
        private const val TAG = "WifiSettingsFragment"
    }

} // WifiSettingsFragment

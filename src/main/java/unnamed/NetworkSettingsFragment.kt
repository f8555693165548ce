/*
 * Shows the kiosk repository's reconciled items in a two-column grid, with a touch helper
 * attached, a button click listener and a handler for item row events. onCreateView must run
 * first, because onViewCreated reads the binding it stores. Injection also happens in
 * onViewCreated, so viewModel and kioskConfigRepository are unset before that call. Row events are
 * handled on the IO scheduler, and each state the view model emits replaces the adapter's items.
 * onDestroyView disposes both the view model's disposables and the row-event subscription.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

class NetworkSettingsFragment : Fragment() {

    lateinit var viewModel: NetworkSettingsViewModel
    lateinit var kioskConfigRepository: KioskRepository

    private lateinit var binding: NetworkSettingsBinding

    private var listDisposable: Disposable? = null
    private lateinit var adapter: KioskAppItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return NetworkSettingsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the list after disposing means a recreated view starts with no stale,
        // already-disposed entries.
        viewModel.disposables.forEach { it.dispose() }
        viewModel.disposables.clear()
        listDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (AppComponentHolder.instance.screenComponent as DeviceComponentImpl).inject(this)
        // A new adapter is made for each view, and only after injection, because it needs the
        // injected repository.
        adapter = KioskAppItemAdapter(kioskConfigRepository)
        with(binding.recyclerView) {
            adapter = this@NetworkSettingsFragment.adapter
            val touchHelper = ItemTouchHelper(ItemTouchCallbacks(this@NetworkSettingsFragment.adapter))
            touchHelper.attachToRecyclerView(this)
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
        binding.fab.setOnClickListener(DispatchingClickListener(this, 3))
        // The old subscription is disposed before it is replaced, so a recreated view never leaves
        // two subscribers on row events.
        listDisposable?.dispose()
        listDisposable = adapter
            .rowEvents
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = AppItemClickLambda(this))

        // The view's lifecycleScope follows the view, so this coroutine ends at
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeSettings()
        }
    }

    /**
     * Shows the view model's apps and shortcuts in the grid, in the order the kiosk repository
     * keeps (saved order first, new items after).
     */
    private suspend fun NetworkSettingsViewModel.observeSettings() {
        // Each emission replaces the whole item list rather than merging with what is shown.
        state.collect { state ->
            adapter.items = kioskConfigRepository.reconcileItems(state.applications)
        }
    }

    private companion object {

        const val DEFAULT_ID = 0
    }
}

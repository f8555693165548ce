/*
 * Shows the assignables in a RecyclerView and passes a tapped item to the view model's
 * resetShortcutHolder. onCreateView builds the binding by hand. onViewCreated then builds the
 * shared component if needed, gets a view model, wires the adapter and collects view state for as
 * long as the view lives. onDestroyView disposes the view model's disposables.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

class AssignablesInfoFragment : Fragment(), AssignablesAdapter.OnItemClickListener {
    companion object {
        private const val TAG = "AssignablesInfoFragment"
    }

    internal lateinit var viewModel: AssignablesInfoViewModel
    internal lateinit var adapter: AssignablesAdapter
    private lateinit var binding: AssignablesInfoBinding

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_assignables_info, viewGroup, false)
        val adapterView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view)
        if (adapterView == null) {
            // If the recycler_view child is absent, creation stops here with its resource name in
            // the message, rather than failing later on an unset binding.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        }
        binding = AssignablesInfoBinding((view as ConstraintLayout), (adapterView as RecyclerView))
        return binding.constraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes every disposable the view model holds and then empties the list. This relies on
        // onViewCreated having assigned viewModel.
        viewModel.disposables.forEach { it.dispose() }
        viewModel.disposables.clear()
        UiLog.debug(TAG, "onDestroyView")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        UiLog.debug(TAG, "onViewCreated")
        val appComponentBuilder = AppComponentHolder
        // The component is built only once and cached in AppComponentHolder.moduleConfig, so later
        // views and fragment instances reuse it.
        if (appComponentBuilder.moduleConfig == null) {
            appComponentBuilder.moduleConfig =
                AssignablesInfoComponent.Builder()
                    .component(appComponentBuilder.appComponent)
                    .dependencies(appComponentBuilder.getTelephonyComponent())
                    .targetFactory(appComponentBuilder.assignablesComponent)
                    .build()
        }
        val assignableInfoDataSourceModule = appComponentBuilder.moduleConfig!!
        // A new view model is created from the cached component on every onViewCreated call.
        viewModel =
            assignableInfoDataSourceModule.sourceFactory.createRepository(
                assignableInfoDataSourceModule.targetFactory.sourceHolderRepositoryFactory,
                assignableInfoDataSourceModule.dependencies.secondary,
                assignableInfoDataSourceModule.targetFactory.assignableQueue
            )
        // The adapter reports taps back to this fragment through onItemClick.
        adapter = AssignablesAdapter().apply { listener = this@AssignablesInfoFragment }
        binding.payload.apply {
            adapter = this@AssignablesInfoFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Collection runs in the view lifecycle's scope, so it is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ViewStateCollector(this@AssignablesInfoFragment).collect() }
    }

    override fun onItemClick(assignableInfo: AssignableInfo) {
        UiLog.debug(TAG, "onItemActionClicked ${assignableInfo.holder.toShortString()}")
        viewModel.resetShortcutHolder(assignableInfo)
    }

}

/*
 * Fragment that shows a RecyclerView list driven by a view model's state flow. onCreateView
 * inflates the layout and checks that every required child view is present. onViewCreated then
 * takes its view model and presenter from an app component and attaches the adapter. It also
 * routes the adapter's update events to FragmentActionConsumer on the main thread and collects
 * state into the list. onDestroyView disposes and clears the view model's disposables, so it
 * depends on onViewCreated having set viewModel.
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
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

class DeviceListFragment : Fragment() {

    companion object {
        const val INITIAL_STATE_LIST_SIZE = 0
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeviceListBinding

    lateinit var adapter: DeviceListAdapter
    lateinit var presenter: DeviceListPresenter

    lateinit var viewModel: UserAppsManagementViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        val view = inflater.inflate(R.layout.fragment_device_list, container, false)

        // Each required child is looked up by ID: a missing one throws NullPointerException naming
        // the resource, and one of another type fails its cast with ClassCastException.
        binding = FragmentDeviceListBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<View>(view, R.id.appContainer) as ConstraintLayout? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.appContainer)}"
            ),
            ViewBindings.findChildViewById<View>(view, R.id.kioskModeMessage) as ShapeableImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.kioskModeMessage)}"
            ),
            ViewBindings.findChildViewById<View>(view, R.id.loadingIndicator) as MaterialTextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.loadingIndicator)}"
            ),
            ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}"
            ),
            3
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Every disposable is disposed, then the collection is emptied so a later onDestroyView
        // does not go over them again.
        viewModel.disposables.apply {
            forEach { it.dispose() }
            clear()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every dependency below comes from this component; the cast fails if the holder returns
        // another type.
        val component = AppComponentHolder.instance.getWorkScheduleComponentB() as DeviceKioskTabletActivityComponent

        // viewModel has to be set here, before the coroutine below reads viewModel.state.
        viewModel = component.module.provideAppInstallTracker(
            component.repositoryComponent.appEventRepository(),
            component.dataComponent.getInstalledAppUseCase(),
            component.mdmComponent.getMdmConfigSource(),
            component.mdmComponent.getMdmServerConfigStream(),
            component.dataComponent.getUserManagedAppRepository(),
            component.dataComponent.getAppPolicyManager(),
            component.dataComponent.getBatteryOptimizationDisabledSourceFactory(),
            component.dataComponent.getSingleAppSupervisor(),
        )

        presenter = component.module.provideDeviceInfoReader(
            component.contextComponent.getContext()
        )

        adapter = DeviceListAdapter(GetAppIconApiUrlUseCaseImpl(Injector.configurationComponent.getMonitorSettingsRepository()))

        (binding.recyclerView as RecyclerView).apply {
            // The label is needed because inside apply, adapter refers to the RecyclerView's own
            // property.
            adapter = this@DeviceListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // observeOn moves adapter events to the main thread before FragmentActionConsumer, which
        // is given this fragment, handles them.
        adapter.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FragmentActionConsumer(this, 3))

        // Collection runs in the view's lifecycle scope, so it is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { uiState ->
                // Another server: every row's icon is loaded again from it.
                if (adapter.iconServerUrl != uiState.iconServerUrl) {
                    adapter.iconServerUrl = uiState.iconServerUrl
                    adapter.notifyDataSetChanged()
                }
                // The list is submitted on every emission, after any server change has already
                // been applied to the adapter.
                adapter.submitList(uiState.items)
            }
        }
    }
}

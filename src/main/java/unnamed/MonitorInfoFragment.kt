package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class MonitorInfoFragment : Fragment(), InfoRowAdapter.StatusClickListener {
    private lateinit var binding: ActivityBinding
    lateinit var viewModel: MonitorInfoViewModel
    private lateinit var resultHandler: ActionTitleResolver
    private lateinit var settingsStore: ErrorDetailsMessageMapperApi

    private lateinit var adapter: InfoRowAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_monitor_info, container, false)
        // Binds the layout's child views; the id of the first missing one is reported
        var missingId = 2131362119
        val button = ViewFinder.find(view, 2131362119) as MaterialButton?
        if (button != null) {
            missingId = 2131362120
            val button1 = ViewFinder.find(view, 2131362120) as MaterialButton?
            if (button1 != null) {
                missingId = 2131362121
                val button2 = ViewFinder.find(view, 2131362121) as MaterialButton?
                if (button2 != null) {
                    missingId = 2131362122
                    val progressIndicator = ViewFinder.find(view, 2131362122) as CircularProgressIndicator?
                    if (progressIndicator != null) {
                        missingId = 2131362127
                        val recyclerView = ViewFinder.find(view, 2131362127) as RecyclerView?
                        if (recyclerView != null) {
                            // The layout root must be a NestedScrollView; any other root type
                            // makes this cast throw.
                            val root = view as NestedScrollView
                            binding = ActivityBinding(root, button, button1, button2, progressIndicator, recyclerView, 3)
                            return root
                        }
                    }
                }
            }
        }
        // Names the first view that was not found, using the id recorded just before its lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private val defaultFlags = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ScreenLogger.debug("MonitorInfoFragment", "onViewCreated")

        // The screen component is built once and kept by the holder
        if (ComponentHolder.monitorInfoComponent == null) {
            val builder = MonitorInfoComponent.Builder()
            builder.coreApi = ComponentHolder.coreApi()
            builder.configurationApi = ComponentHolder.configurationApi()
            builder.infoApi = ComponentHolder.infoApi()
            builder.storageApi = ComponentHolder.storageApi()
            builder.lifecycleApi = ComponentHolder.lifecycleApi()
            builder.policyApi = ComponentHolder.policyApi()
            builder.networkApi = ComponentHolder.networkApi()
            builder.permissionsApi = ComponentHolder.permissionsApi()
            builder.notificationsApi = ComponentHolder.notificationsApi()
            builder.settingsApi = ComponentHolder.settingsApi()
            // A module that was set earlier is kept; only an absent one gets a default
            // MonitorInfoModule.
            if (builder.module == null) {
                builder.module = MonitorInfoModule()
            }
            ComponentHolder.monitorInfoComponent = MonitorInfoComponent(
                builder.module,
                builder.configurationApi,
                builder.infoApi,
                builder.storageApi,
                builder.lifecycleApi,
                builder.policyApi,
                builder.networkApi,
                builder.permissionsApi,
                builder.settingsApi
            )
        }
        // Not null here, because the branch above fills the holder whenever it is empty.
        val component = ComponentHolder.monitorInfoComponent!!
        // A new view model is made on every call, while the component behind it stays shared.
        viewModel = component.module.provideViewModel(
            component.configurationApi.monitorConfigRepository(),
            component.configurationApi.configSource(),
            component.configurationApi.configLoader(),
            component.infoApi.monitorInfo(),
            component.infoApi.infoFormatter(),
            component.storageApi.storage(),
            component.storageApi.storageCleaner(),
            component.module.provideErrorHandler(),
            component.lifecycleApi.lifecyclePhaseRepository(),
            component.configurationApi.configState(),
            component.configurationApi.configHistory(),
            component.policyApi.policyRepository(),
            component.networkApi.networkRepository(),
            component.permissionsApi.permissionsChecker(),
            component.settingsApi.settingsRepository(),
            component.settingsApi.settingsObserver()
        )
        resultHandler = component.module.provideActionTitleResolver()
        settingsStore = component.module.provideErrorDetailsMessageMapper()

        // The fragment listens for row clicks, which arrive in onItemClick.
        adapter = InfoRowAdapter().apply { listener = this@MonitorInfoFragment }
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), 1, false)

        LifecycleScopes.of(this).launch(block = MonitorInfoObserver(this, null))

        (binding.button1 as MaterialButton).setOnClickListener(MonitorInfoClickListener(this, 0))
        (binding.button2 as MaterialButton).setOnClickListener(IndexedClickListener(this, 1))
        (binding.button as MaterialButton).setOnClickListener(SharedClickListener(this, 2))
    }

    fun say(message: String) {
        val snack = Snackbar.make(requireView(), /* text = */ message, /* duration  = */ -1)
        // Lets long messages wrap onto up to five lines.
        snack.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        snack.show()
    }

    override fun onItemClick(itemType: SettingKey) {
        val viewModel = viewModel
        // A key marked true already has an action running, so repeat clicks are ignored; a missing
        // or false entry starts a new one.
        if (true != viewModel.stateCache[itemType]) {
            viewModel.stateCache[itemType] = true
            // The action runs in the view model's scope, not in this fragment's view lifecycle.
            val job = viewModel.coroutineScope.launch(block = SettingActionBlock(viewModel, itemType, null))
            job.invokeOnCompletion(SettingActionCompletion(viewModel, itemType))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val viewModel = viewModel
        ScreenLogger.debug("MonitorInfoViewModel", "[onDestroy]")
        // Every disposable is disposed before the list is cleared, so a later pass finds nothing
        // left to dispose.
        for (disposable in viewModel.disposables) {
            disposable.dispose()
        }
        viewModel.disposables.clear()
    }

    /**
     * False gives INVISIBLE, which keeps the view's space in the layout, unlike GONE.
     */
    fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.INVISIBLE
}

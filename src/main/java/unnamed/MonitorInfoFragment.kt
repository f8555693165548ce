/*
 * Shows a monitor info screen: onCreateView inflates the layout and binds its five child views by
 * hand, and onViewCreated then reads that binding, takes the view model and two policy objects
 * from a shared component, fills a vertical list of rows, starts observing the view model and
 * wires three buttons. Row taps come back through onItemClick, which launches the row's action in
 * the view model's scope. A per-key flag in stateCache stops a second launch for a key while it is
 * set. say shows a short Snackbar, and onDestroy disposes the view model's disposables.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class MonitorInfoFragment : Fragment(), InfoRowAdapter.StatusClickListener {
    /**
     * Set only in onCreateView, so any use before the view is created throws.
     */
    internal lateinit var binding: ActivityBinding
    /**
     * Kept across view recreation; onViewCreated assigns it only when it is still unset.
     */
    lateinit var viewModel: MonitorInfoViewModel
    internal lateinit var resultHandler: ActionTitleResolver
    internal lateinit var settingsStore: ErrorDetailsMessageMapperApi

    /**
     * A new adapter is built on each onViewCreated and listens back to this fragment.
     */
    internal lateinit var adapter: InfoRowAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_monitor_info, container, false)
        // Binds the layout's child views; the id of the first missing one is reported
        var missingId = 2131362119
        val button = view.findViewById(2131362119) as MaterialButton?
        if (button != null) {
            // missingId is moved to the next id before each lookup, so when a lookup returns null
            // it still holds the id that failed.
            missingId = 2131362120
            val button1 = view.findViewById(2131362120) as MaterialButton?
            if (button1 != null) {
                missingId = 2131362121
                val button2 = view.findViewById(2131362121) as MaterialButton?
                if (button2 != null) {
                    missingId = 2131362122
                    val progressIndicator = view.findViewById(2131362122) as CircularProgressIndicator?
                    if (progressIndicator != null) {
                        missingId = 2131362127
                        val recyclerView = view.findViewById(2131362127) as RecyclerView?
                        if (recyclerView != null) {
                            // The inflated root itself must be a NestedScrollView, or this cast
                            // throws ClassCastException.
                            val root = view as NestedScrollView
                            binding = ActivityBinding(root, button, button1, button2, progressIndicator, recyclerView)
                            return root
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the error message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private val defaultFlags = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MonitorLogger.debug("MonitorInfoFragment", "onViewCreated")

        // The screen component is built once and kept by the holder
        val component = ComponentHolder.monitorInfoComponent
        // The view model is made on the first call and kept while the view is recreated; the component behind it stays shared.
        if (!::viewModel.isInitialized) viewModel = component.monitorInfoViewModel()
        resultHandler = component.module.provideRepositoryPolicy()
        settingsStore = component.module.provideLogPolicy()

        adapter = InfoRowAdapter().apply { listener = this@MonitorInfoFragment }
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.adapter = adapter
        // Orientation 1 is vertical, and false means items are not laid out in reverse.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), 1, false)

        // Runs in the view's lifecycle scope, so the observation is cancelled when the view is
        // destroyed while the view model lives on.
        viewLifecycleOwner.lifecycleScope.launch { MonitorInfoObserver(this@MonitorInfoFragment).observe() }

        (binding.button1 as MaterialButton).setOnClickListener(ClickDispatcher(this, 1))
        (binding.button2 as MaterialButton).setOnClickListener(DispatchingClickListener(this, 2))
        (binding.button as MaterialButton).setOnClickListener(ClickDispatcher(MethodReference(viewModel), 2))
    }

    fun say(message: String) {
        // A duration of -1 is Snackbar.LENGTH_SHORT.
        val snack = Snackbar.make(requireView(), /* text = */ message, /* duration  = */ -1)
        // Lets long messages wrap to up to five lines; the safe call skips this if the text view
        // is not found.
        snack.view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 5
        snack.show()
    }

    override fun onItemClick(itemType: SettingKey) {
        // A local copy reads the lateinit property once and gives the coroutine and completion
        // handler a fixed reference.
        val viewModel = viewModel
        // A missing entry counts as not running, so the first tap on a key launches and later taps
        // do nothing while the flag is true.
        if (true != viewModel.stateCache[itemType]) {
            viewModel.stateCache[itemType] = true
            val job = viewModel.scope.launch { ExecuteActionCoroutine(viewModel, itemType).execute() }
            // The completion handler gets the same view model and key, so it can act on that key's
            // flag when the job ends.
            job.invokeOnCompletion(ResetFlagOnErrorLambda(viewModel, itemType))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val viewModel = viewModel
        MonitorLogger.debug("MonitorInfoViewModel", "[onDestroy]")
        // This runs in onDestroy, not onDestroyView, so disposables outlive view recreation and
        // are released only when the fragment goes.
        for (disposable in viewModel.disposables) {
            disposable.dispose()
        }
        // Clearing after disposing means a later onDestroy does not dispose the same objects
        // twice.
        viewModel.disposables.clear()
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE.
     */
    fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.INVISIBLE
}

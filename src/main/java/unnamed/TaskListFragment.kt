/*
 * Shows a scrollable task list as a Fragment. onCreateView inflates the layout and builds the
 * binding by hand from views it looks up. setupViews then injects dependencies, attaches
 * SsidListAdapter with a linear layout, and sends selected SSIDs from the adapter to
 * SsidSelectedHandler on the io scheduler. It also sets a scroll listener, starts a collector in
 * the view lifecycle scope and posts an initial empty event. The binding must exist before
 * setupViews runs, and the injection must come before viewModel is read; onDestroy cancels the
 * view model's scope.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import ru.nortezo.mcc.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TaskListFragment : Fragment() {

    private lateinit var binding: FragmentTaskListBinding
    lateinit var viewModel: WifiSettingsSavedNetworksViewModel
    internal lateinit var adapter: SsidListAdapter

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_list, container, false)

        // Each required child is looked up by ID, and a missing or null view throws a
        // NullPointerException that names the resource.
        val rvTasks = ViewBindings.findChildViewById<View>(view, R.id.rv_tasks) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rv_tasks)}")

        val tvEmptyTasks = ViewBindings.findChildViewById<View>(view, R.id.tv_empty_tasks) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_empty_tasks)}")

        val clEmptyTasks = ViewBindings.findChildViewById<View>(view, R.id.cl_empty_tasks) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cl_empty_tasks)}")

        // The root view is cast to NestedScrollView, so the layout's root must be that type or the
        // cast throws.
        binding = FragmentTaskListBinding(
            view as NestedScrollView,
            rvTasks,
            tvEmptyTasks,
            clEmptyTasks
        )
        return binding.nestedScrollView
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel is lateinit, so it must have been set, through setupViews, before the fragment
        // is destroyed.
        viewModel.scope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this@TaskListFragment.setupViews(view)
    }

    private fun setupViews(view: View) {
        // The superclass onViewCreated is called from here, with null in place of the saved state.
        super.onViewCreated(view, null)
        (AppContext.instance.getSimComponent() as FragmentInjector2).inject(this)

        adapter = SsidListAdapter()

        // Selections emitted by the adapter are subscribed on the io scheduler, so
        // SsidSelectedHandler is not guaranteed to run on the main thread.
        adapter.ssidSubject
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = SsidSelectedHandler(this))

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.nestedScrollView.setOnScrollChangeListener(
            TaskDispatcher(
                /* taskListFragment = */ this@TaskListFragment,
                /* i = */ 23
            )
        )

        // The collector is tied to the view lifecycle, so it stops when the view is destroyed,
        // even though the fragment may live on.
        viewLifecycleOwner.lifecycleScope
            .launch(block = WifiSavedNetworksCollectLambda(this@TaskListFragment))

        // The empty event is posted only after the collector is launched.
        viewModel.postEvent("")
    }
}

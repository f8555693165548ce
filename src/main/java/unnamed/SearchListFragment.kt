/*
 * Shows device info search results in a RecyclerView. onViewCreated injects the view model,
 * attaches a StatusAdapter with a linear layout, installs a scroll listener, posts an empty
 * message and collects device info while the view lives. onDestroyView cancels the view model's
 * scope, so viewModel must already be injected by then.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SearchListFragment : Fragment() {
    @Inject
    lateinit var viewModel: DeviceInfoSettingsViewModel
    private lateinit var binding: SearchResultBinding
    internal var adapter: StatusAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // A cancelled scope stays cancelled, so later launches in the view model's scope will not
        // run.
        viewModel.scope.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        SearchResultBinding.inflate(inflater, container, false).run {
            binding = this
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (ComponentHolder.instance.component() as FragmentInjector2)
            .inject(this)
        adapter = StatusAdapter()
        binding.statusInfoRecycler.apply {
            // The label is needed because inside apply, a bare adapter names the RecyclerView's
            // own property.
            adapter = this@SearchListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding.nestScrollView.setOnScrollChangeListener(
            TaskDispatcher(
                this,
                22
            )
        )
        viewModel.postMessage("")
        // The view's lifecycleScope ends this collection in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch { DeviceInfoCollectionLambda(this@SearchListFragment)() }
    }
}

/*
 * Shows a settings menu list driven by SettingsMenuViewModel. onCreateView inflates and stores the
 * binding before onViewCreated uses it. onViewCreated then injects the view model, attaches the
 * adapter, routes selected options and renders states collected from viewStates. onDestroyView
 * disposes the view model's disposables and cancels its coroutine scope.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textview.MaterialTextView
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ProfileViewFragment : Fragment() {

    @Inject
    lateinit var viewModel: SettingsMenuViewModel
    /**
     * Set in onViewCreated. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SettingsMenuAdapter

    lateinit var binding: SettingsMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SettingsMenuBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // After disposal the list is cleared, so it starts empty for the next view.
        for (disposable in viewModel.disposables) {
            disposable.dispose()
        }
        viewModel.disposables.clear()
        // A cancelled scope rejects new work, so jobs launched in it later are cancelled at once,
        // even if the same view model is reused.
        viewModel.coroutineScope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (ComponentHolder.instance.component() as FragmentInjector).inject(this)

        adapter = SettingsMenuAdapter()

        binding.recyclerView.run {
            // The qualifier is needed because inside run, adapter on its own refers to the
            // RecyclerView's property.
            adapter = this@ProfileViewFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Selections are handled on the io scheduler, so hiding the list is posted to the view.
        // Any option other than OpenProfileStrategy goes to viewModel.open.
        adapter.optionSelected
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = {
                when (it) {
                    is OpenProfileStrategy -> binding.recyclerView.post { binding.recyclerView.visibility = View.GONE }
                    else -> viewModel.open(it)
                }
            })

        // A scroll down adds a further 24 px; for example, going from 100 to 130 ends near 154. A
        // scroll up, or no change, smoothly returns to the top.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY)
                nestedScrollView.smoothScrollBy(0, 24)
            else
                nestedScrollView.smoothScrollTo(0, 0)
        })

        // Sent once each time the view is created, before the state collection starts.
        viewModel.publishEvent("")

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // Loading and Main both submit their list, and other states leave the list as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewStates.collect { state ->
                when (state) {
                    is ViewState.Loading -> adapter.submitList(state.list)
                    is ViewState.Main -> adapter.submitList(state.list)
                    else -> Unit
                }
            }
        }
    }

    companion object {
        // Returns the text only while it is scrolled out of the visible area
        fun visibleText(nestedScrollView: NestedScrollView, text: MaterialTextView): String {
            val scrollHitRect = Rect()
            nestedScrollView.getHitRect(scrollHitRect)

            // getLocalVisibleRect overwrites the rect with the visible part of the text and
            // returns false when none of it shows. Only in that case is the text returned;
            // otherwise an empty string is returned.
            val actualVisibleText = if (!text.getLocalVisibleRect(scrollHitRect)) text.text as String
            else String()

            return actualVisibleText
        }
    }

}

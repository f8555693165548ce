/*
 * Shows a scrollable text form with a button that acknowledges through ExitKioskViewModel. The
 * view is inflated into binding, the screen component injects viewModel in onViewCreated, and two
 * coroutines tied to the view lifecycle then collect state. The button is enabled only after the
 * user has scrolled and the first text view in the scroll content is no longer on screen.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ProgressFormFragment : androidx.fragment.app.Fragment() {

    lateinit var binding: TextInputBinding

    lateinit var viewModel: ExitKioskViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Marks the superclass callback as called
        super.onDestroy()
        viewModel.viewModelScope.cancel()
    }

    /**
     * viewModel is lateinit and is assigned by this inject call, so every use below, and the one
     * in onDestroy, depends on it running first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (AppComponentHolder.instance.screenComponent as DeviceComponentImpl).inject(this)

        binding.button.setOnClickListener {
            viewModel.setAckGate()
        }

        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                val child = v.getChildAt(0) as? ViewGroup
                // Only the first MaterialTextView among the direct children of the scroll view's
                // first child is checked; the result is null if there is none.
                val content = child?.children?.firstOrNull { it is MaterialTextView }

                // A missing text view counts as not visible.
                val isButtonVisible = content?.isVisible(v) ?: false

                // Example: scrollY 40 with the text view off screen enables the button, while
                // scrollY 0 keeps it disabled regardless.
                binding.button.isEnabled = scrollY > 0 && !isButtonVisible
            }
        )

        viewModel.publishMessage("")

        // Both launches run in the view lifecycle scope, so they are cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeState()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            PasswordStateCollector(this@ProgressFormFragment)()
        }
    }

    /**
     * Compares global visible rectangles, and intersect returns true only when they overlap. As a
     * side effect it shrinks viewRect to the overlap.
     */
    private fun View.isVisible(within: View): Boolean {
        val viewRect = Rect()
        getGlobalVisibleRect(viewRect)
        val fragmentRect = Rect()
        within.getGlobalVisibleRect(fragmentRect)
        return viewRect.intersect(fragmentRect)
    }

    companion object {

        const val INITIAL_VALUE = 0

    }

}

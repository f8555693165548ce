/*
 * Fragment that shows the PasswordChangeBinding layout and forwards clicks on its button to the
 * injected presenter's ok().
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject

internal class ButtonFragment : Fragment() {

    @Inject
    lateinit var presenter: ContextHolder

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: PasswordChangeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PasswordChangeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before the click listener is set, so presenter is assigned before any
        // click can call it.
        AppComponentHolder.instance.screenComponent.inject(this)

        with(binding) {
            button.setOnClickListener {
                presenter.ok()
            }
        }
    }

    companion object {

        const val INITIAL_VALUE = 0
    }
}

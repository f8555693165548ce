/*
 * Shows the setup options screen. onCreateView inflates the layout, looks up the image, title and
 * subtitle of each card plus the cards themselves, and fails fast if any is missing. It then wraps
 * them in a SetUpOptionsBinding. onViewCreated gets the presenter, emits the Ready stage to the
 * monitor UI view model, wires the four cards to actions and keeps the fourth card's enabled state
 * in step with the presenter's state flow. binding and viewModel are lateinit, so they must not be
 * read before onCreateView and onViewCreated have run.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import ru.nortezo.mcc.monitorui.presentation.model.Stage

class MonitorStageFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SetUpOptionsBinding
    /**
     * Assigned at the start of onViewCreated; getViewModel throws if it is called before then.
     */
    internal lateinit var viewModel: MonitorStatePresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.set_up_options, container, false)

        // Every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing ID's resource, so a layout
        // that drops a view fails here instead of later in the binding.
        val imageCardOne: AppCompatImageView = view.findViewById(R.id.image_card_one) ?: throw missingView(R.id.image_card_one)
        val titleCardOne: MaterialTextView = view.findViewById(R.id.title_card_one) ?: throw missingView(R.id.title_card_one)
        val subtitleCardOne: MaterialTextView = view.findViewById(R.id.subtitle_card_one) ?: throw missingView(R.id.subtitle_card_one)
        val imageCardTwo: AppCompatImageView = view.findViewById(R.id.image_card_two) ?: throw missingView(R.id.image_card_two)
        val titleCardTwo: MaterialTextView = view.findViewById(R.id.title_card_two) ?: throw missingView(R.id.title_card_two)
        val subtitleCardTwo: MaterialTextView = view.findViewById(R.id.subtitle_card_two) ?: throw missingView(R.id.subtitle_card_two)
        val imageCardThree: AppCompatImageView = view.findViewById(R.id.image_card_three) ?: throw missingView(R.id.image_card_three)
        val titleCardThree: MaterialTextView = view.findViewById(R.id.title_card_three) ?: throw missingView(R.id.title_card_three)
        val subtitleCardThree: MaterialTextView = view.findViewById(R.id.subtitle_card_three) ?: throw missingView(R.id.subtitle_card_three)
        val imageCardFour: AppCompatImageView = view.findViewById(R.id.image_card_four) ?: throw missingView(R.id.image_card_four)
        val titleCardFour: MaterialTextView = view.findViewById(R.id.title_card_four) ?: throw missingView(R.id.title_card_four)
        val subTitleCardFour: MaterialTextView = view.findViewById(R.id.subtitle_card_four) ?: throw missingView(R.id.subtitle_card_four)
        val cardOne: MaterialCardView = view.findViewById(R.id.card_one) ?: throw missingView(R.id.card_one)
        val cardTwo: MaterialCardView = view.findViewById(R.id.card_two) ?: throw missingView(R.id.card_two)
        val cardThree: MaterialCardView = view.findViewById(R.id.card_three) ?: throw missingView(R.id.card_three)
        val cardFour: MaterialCardView = view.findViewById(R.id.card_four) ?: throw missingView(R.id.card_four)

        // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException.
        val constraintlayoutone = view as ConstraintLayout
        binding = SetUpOptionsBinding(
            constraintlayoutone,
            imageCardOne,
            titleCardOne,
            subtitleCardOne,
            imageCardTwo,
            titleCardTwo,
            subtitleCardTwo,
            imageCardThree,
            titleCardThree,
            subtitleCardThree,
            imageCardFour,
            titleCardFour,
            subTitleCardFour,
            cardOne,
            cardTwo,
            cardThree,
            cardFour,
        )
        return constraintlayoutone
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = Injector.setUpComponent.provideMonitorStatePresenter()

        val stage = Stage.Ready
        // Assumes the held component is a MonitorComponent; any other type throws
        // ClassCastException.
        val componentUI = AppComponentHolder.getTimeComponent() as MonitorComponent
        val monitorUiViewModel = componentUI.getMonitorUiViewModel()
        // The Ready stage is emitted before any click listener is set.
        monitorUiViewModel.emitStageState(
            stage,
            false,
            null,
            null
        )
        // Card one goes through the presenter; the other three use listener objects built from
        // this fragment and the numbers 4, 5 and 7.
        binding.cardOne.setOnClickListener { viewModel.showStage(Stage.Next) }
        binding.cardTwo.setOnClickListener(ClickAction(this, 4))
        binding.cardThree.setOnClickListener(ClickListenerWrapper(this,5))
        binding.cardFour.setOnClickListener(ClickDispatcher(this,7))

        // Launched in the lifecycle scope, so the observer stops when the fragment's lifecycle
        // ends.
        // The identifiers card is open only when there are identifiers (or a kiosk wait) to enrol by.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new state updates card four: needStages true enables it at full opacity, and
            // false disables it and dims it to 0.75.
            viewModel.state.collect { state ->
                binding.cardFour.isEnabled = state.needStages
                binding.cardFour.alpha = if (state.needStages) 1.0f else 0.75f
            }
        }

    }
    fun getViewModel(): MonitorStatePresenter{
        return viewModel
    }

    companion object {
        const val STATE_IDLE: Int = 0
    }
}

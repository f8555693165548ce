/*
 * Replaces a MultiAppKioskViewState's applications, features, background image URL, theme and
 * status bar fields with the captured values via copy, keeping every other field.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.KioskFeature

class ApplyFeaturesUpdateLambda(
    private val applications : List<ListItem2>,
    private val features : List<KioskFeature>,
    private val backgroundImageUrl : String,
    private val theme : String,
    private val statusBarActive : Boolean,
    private val statusBarState : StatusBarState
) : Function1<MultiAppKioskViewState, MultiAppKioskViewState> {
    override fun invoke(p1: MultiAppKioskViewState): MultiAppKioskViewState {
        // isBackgroundDark is forced to false on every update, whatever the old state held.
        return p1.copy(
            applications = applications,
            features = features,
            backgroundImageUrl = backgroundImageUrl,
            isBackgroundDark = false,
            theme = theme,
            statusBarActive = statusBarActive,
            statusBarState = statusBarState
        )
    }
}

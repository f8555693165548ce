/*
 * When invoked, runs the view model's action and holds no state of its own.
 */
package unnamed

class ClearCacheAction(private val owner: SettingsFragment) : Function0<Unit> {

    override fun invoke() {
        owner.viewModel.action.run()
    }
}

package unnamed

/**
 * Activity that shows its own alert dialogs (AppCompat, so they take the app's dialog styles).
 */
abstract class DialogOwner : BaseActivity()

package unnamed

/**
 * The navigation the QR and identifiers set-up screens' view model (SetUpViewModel) is given.
 */
interface SetUpRouter : ListenerB

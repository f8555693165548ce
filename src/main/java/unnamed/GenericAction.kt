package unnamed

/** What failed on the user-managed apps screen: 1, its list or server config; 2, an app's action. */
@JvmInline
value class GenericAction(val code: Int)

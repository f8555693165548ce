package unnamed

/**
 * Clears the network access component reached through the application-wide component holder.
 */
object ClearKnoxStateLambda : () -> Unit {
    override fun invoke() {
        AppComponentHolder.instance
            .applicationsComponent
            .networkAccessComponent
            .clear()
    }
}

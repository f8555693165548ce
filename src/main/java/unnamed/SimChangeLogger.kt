/*
 * A singleton callback that ignores its Unit argument and writes one fixed debug line.
 */
package unnamed

internal object SimChangeLogger : (Unit) -> Unit {
    override fun invoke(desireSimChangedState: Unit) =
        Logger2.debug("CheckSimChangedUseCaseImpl", "sim change event sent")
}

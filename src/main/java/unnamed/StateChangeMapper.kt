package unnamed

/**
 * State change mapper
 *
 */
internal class StateChangeMapper(private val owner: NetworkReceiverLifecycle) : Function1<Boolean, Any> {
    /**
     * The Boolean is ignored, so every value triggers a new fetch from owner.source.
     */
    override fun invoke(p1: Boolean) = owner.source.fetch()

} // StateChangeMapper

package unnamed

/**
 * Registers the device's original SIM as a corporate one, once, while the original SIM
 * processing status allows it (OriginalSimCorporateUseCase).
 */
interface MaybeMakeOriginalSimCorporateUseCase {
    fun execute()
}

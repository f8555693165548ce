/*
 * Writes the given activation flag into the license repository's kpeKeyWasActivated property.
 */
package unnamed

/**
 * Default implementation of [SetKpeLicenseWasActivatedUseCase].
 */
internal class KnoxLicenseWriter(
    private val knoxLicenseRepository: KnoxLicenseRepository,
) : SetKpeLicenseWasActivatedUseCase {

    override fun execute(activated: Boolean) {
        knoxLicenseRepository.kpeKeyWasActivated = activated
    }
}

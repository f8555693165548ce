/*
 * Builds a SCEP subject name whose common name embeds the kit id from the monitor configuration
 * repository.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository

public class ScepSubjectNameGenerator(
    private val monitorConfigRepository: MonitorConfigRepository,
) : GenerateScepSubjectNameUseCase {

    override fun generateScepSubjectName(): String {
        Logger.getInstance().verbose(
            LOG_TAG,
            "[execute]"
        )
        // The kit id is read from the repository on each call.
        return "CN=Acme.Android.KitId:${monitorConfigRepository.kitId}"
    }

    companion object {
        private const val LOG_TAG = "GenerateScepSubjectNameUseCaseImpl"
    }
}

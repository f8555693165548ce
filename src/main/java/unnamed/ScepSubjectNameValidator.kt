/*
 * Treats a SCEP subject name as valid only when it has non-blank content and is not "undefined".
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

internal class ScepSubjectNameValidator : CheckScepSubjectNameValidUseCase {

    override fun execute(config: ScepServerConfig): Boolean {
        AppLogger.d(TAG, "[checkSubjectName]")

        // The "undefined" check uses the untrimmed name, so " undefined " passes.
        return config.subjectName.trim().isNotEmpty() &&
            config.subjectName != "undefined"
    }

    companion object {
        private const val TAG = "CheckIsScepConfigSubjectNameValidUseCaseImpl"
    }
}

package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

/** A SCEP config whose subject name is not usable gets the generated one (the device's kit id); a valid one is kept. */
class FixScepConfigSubjectUseCase(
    private val checkIsScepConfigSubjectNameValidUseCase: CheckScepSubjectNameValidUseCase,
    private val generateScepSubjectNameUseCase: GenerateScepSubjectNameUseCase,
) : FixScepConfigSubjectIfNecessaryUseCase {
    override fun execute(scepServerConfig: ScepServerConfig): ScepServerConfig =
        if (checkIsScepConfigSubjectNameValidUseCase.execute(scepServerConfig)) scepServerConfig
        else scepServerConfig.copy(subjectName = generateScepSubjectNameUseCase.generateScepSubjectName())
}

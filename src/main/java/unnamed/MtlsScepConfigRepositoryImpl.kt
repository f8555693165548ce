/*
 * Fetches the SCEP server configuration from the MDM server and returns it with substitutions
 * applied. The request goes through the shared request repository, which passes the API version
 * into the lambda. The response body is then required, unwrapped, converted with the Base64
 * utility, and handed to a substitution processor.
 */
package unnamed

import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution
import ru.nortezo.mcc.util.base64.Base64Utils
import unnamed.RetrofitRetrySupport.requireBody

class MtlsScepConfigRepositoryImpl(
    private val base64Utils: Base64Utils,
    private val substitutionProcessorFactory: SubstitutionProcessorFactory,
) : MtlsScepConfigRepository {

    @Throws(MdmServerException::class)
    override suspend fun fetchScepServerConfig(substitutions: List<Substitution>): ScepServerConfig {
        // The repository is looked up from the injector on every call rather than held as a field.
        val repository = Injector.mdmComponent.getMdmRequestRepository()
        val response = repository.executeRequest(
            apiClass = ScepConfigApi::class,
            request = { api: ScepConfigApi, version: Int -> api.fetchScepConfig(version) }
        )
        val body: MdmServerResponseDto<ScepServerConfigDto> = response.requireBody()
        val config = body.unwrap().toScepServerConfig(base64Utils)
        // Substitutions are resolved last, so they apply to the converted config and not to the
        // raw DTO.
        return substitutionProcessorFactory.getSubstProcessor(config, substitutions).resolve()
    }
}

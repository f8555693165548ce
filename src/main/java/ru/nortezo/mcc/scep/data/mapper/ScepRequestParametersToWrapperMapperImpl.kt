/*
 * Converts request parameters to and from their wrapper by handing each key pair to
 * KeyPairWrapperJavaKeyPairMapper and the identity certificate to
 * CertificateJavaCertificateMapper, copying encryptionAlgorithm unchanged in both directions.
 */
package ru.nortezo.mcc.scep.data.mapper

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepRequestParametersWrapper
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapper
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapper

class ScepRequestParametersToWrapperMapperImpl(private val keyPairMapper: KeyPairWrapperJavaKeyPairMapper, private val certificateMapper: CertificateJavaCertificateMapper) : ScepRequestParametersToWrapperMapper {
  override fun mapFrom(entity: ScepRequestParametersWrapper) = ScepRequestParameters(
    requesterKeyPair = keyPairMapper.mapTo(entity.requesterKeyPair),
    entityKeyPair = keyPairMapper.mapTo(entity.entityKeyPair),
    identityCertificate = certificateMapper.mapTo(entity.identityCertificate),
    encryptionAlgorithm = entity.encryptionAlgorithm
  )

  /**
   * Going to the wrapper, the key pair mapper also receives encryptionAlgorithm, the same value
   * for both pairs; the reverse direction in mapFrom passes only the wrapped pair.
   */
  override fun mapTo(entity: ScepRequestParameters) = ScepRequestParametersWrapper(
    requesterKeyPair = keyPairMapper.mapFrom(entity.requesterKeyPair, entity.encryptionAlgorithm),
    entityKeyPair = keyPairMapper.mapFrom(entity.entityKeyPair, entity.encryptionAlgorithm),
    identityCertificate = certificateMapper.mapFrom(entity.identityCertificate),
    encryptionAlgorithm = entity.encryptionAlgorithm
  )
}

/*
 * Builds the PKCS#10 request sent to a SCEP server. The subject comes from the config's subject
 * name via SubjectNameToX500PrincipalMapper, and the public key comes from the entity key pair.
 * The config challenge is attached as a challengePassword attribute. When SAN parameters are
 * present, maybeAddSan adds to the same builder an extensionRequest attribute holding one
 * non-critical subjectAlternativeName extension, and the request is then signed with the entity
 * private key.
 */
package ru.nortezo.mcc.scep.data.mapper

import java.io.IOException

import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

import ru.nortezo.mcc.scep.model.SanParameters
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper

import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERPrintableString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.DERTaggedObject
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.operator.OperatorCreationException as SignerCreationException
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

class ScepServerConfigToCertificationRequestMapperImpl(private val subjectNameToX500PrincipalMapper: SubjectNameToX500PrincipalMapper) : ScepServerConfigToCertificationRequestMapper {
  companion object {
    /**
     * Object identifier used as the type-id of each otherName entry built by
     * ntPrincipalNameEncoded.
     */
    private const val NT_PRINCIPAL_NAME_IDENTIFIER = "1.3.6.1.4.1.311.20.2.3"
  }

  @Throws(IOException::class, SignerCreationException::class)
  override fun map(scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): PKCS10CertificationRequest {
    val builder = JcaPKCS10CertificationRequestBuilder(subjectNameToX500PrincipalMapper.map(scepServerConfig.subjectName), scepRequestParameters.entityKeyPair.public)
    builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_challengePassword, DERPrintableString(scepServerConfig.challenge))
    val requestBuilder = maybeAddSan(scepServerConfig.san, builder)
    // The algorithm is fixed at SHA1withRSA, so the entity private key must be an RSA key;
    // building the signer with another key type fails and surfaces as SignerCreationException.
    val signerBuilder = JcaContentSignerBuilder("SHA1withRSA")
    val signer = signerBuilder.build(scepRequestParameters.entityKeyPair.private)
    // The signature covers exactly the DER bytes of the request info (subject, public key and the
    // attributes added above), and the same info goes into the request.
    return requestBuilder.build(signer)
  }

  @Throws(IOException::class)
  private fun maybeAddSan(parameters: SanParameters?, builder: JcaPKCS10CertificationRequestBuilder): JcaPKCS10CertificationRequestBuilder {
    // Without SAN parameters the builder is returned untouched and no extensionRequest attribute
    // is added.
    if (parameters == null) return builder

    // Entries are ordered NT principal names (otherName, tag 0), then rfc822Name (1), dNSName (2)
    // and URI (6); for example, one principal name and two DNS names give three entries in that
    // order.
    val names = (parameters.ntPrincipalName.map { GeneralName(0, ntPrincipalNameEncoded(it)) } +
      parameters.rfc822Name.map { GeneralName(1, it) } +
      parameters.dNSName.map { GeneralName(2, it) } +
      parameters.uniformResourceIdentifier.map { GeneralName(6, it) }).toTypedArray()
    val generalNames = DERSequence(names)
    val generator = ExtensionsGenerator()
    val oid = Extension.subjectAlternativeName
    val encoded = generalNames.getEncoded("DER")
    // The generator refuses an extension added twice (IllegalArgumentException), so generate()
    // emits each extension once.
    generator.addExtension(oid, false, encoded)
    val extensions = generator.generate()
    builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extensions)
    return builder
  }

  /**
   * Builds a SEQUENCE of the OID and the name as an explicitly [0]-tagged UTF8String, then wraps
   * that sequence in an implicit [0] tag.
   */
  private fun ntPrincipalNameEncoded(s: String): ASN1TaggedObject {
    val vector = ASN1EncodableVector()
    vector.add(ASN1ObjectIdentifier(NT_PRINCIPAL_NAME_IDENTIFIER))
    vector.add(DERTaggedObject(true, 0, DERUTF8String(s)))
    return DERTaggedObject(false, 0, DERSequence(vector))
  }
}

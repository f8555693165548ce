package ru.nortezo.mcc.scep.data.mapper

import java.io.IOException

import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

import ru.nortezo.mcc.scep.model.SanParameters
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper

import unnamed.AsnSequence
import unnamed.AsnSet
import unnamed.AsnVector
import unnamed.Attribute
import unnamed.BitStringValue
import unnamed.CertificationRequestInfoStructure
import unnamed.CertificationRequestStructure
import unnamed.ContentSignerBuilder
import unnamed.Extension
import unnamed.ExplicitTaggedObject
import unnamed.ExtensionsGenerator
import unnamed.ObjectId
import unnamed.OctetStringValue
import unnamed.PkcsObjectIds
import unnamed.PrintableStringValue
import unnamed.SanEntry
import unnamed.SignerCreationException
import unnamed.TaggedObject
import unnamed.Utf8String

class ScepServerConfigToCertificationRequestMapperImpl(private val subjectNameToX500PrincipalMapper: SubjectNameToX500PrincipalMapper) : ScepServerConfigToCertificationRequestMapper {
  companion object {
    /**
     * Type id of the otherName entry that holds an NT principal name in the SAN.
     */
    private const val NT_PRINCIPAL_NAME_IDENTIFIER = "1.3.6.1.4.1.311.20.2.3"
  }

  @Throws(IOException::class, SignerCreationException::class)
  override fun map(scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): PKCS10CertificationRequest {
    // The public key must pair with the private key used for signing below, or the request
    // signature will not verify.
    val builder = JcaPKCS10CertificationRequestBuilder(subjectNameToX500PrincipalMapper.map(scepServerConfig.subjectName), scepRequestParameters.entityKeyPair.public)
    builder.c.add(Attribute(PkcsObjectIds.CHALLENGE_PASSWORD, AsnSet(PrintableStringValue(scepServerConfig.challenge))))
    // The SAN must be added before the request info is assembled, since the info is frozen and
    // signed afterwards.
    val requestBuilder = maybeAddSan(scepServerConfig.san, builder)
    // SHA1withRSA only fits an RSA entity key; any other key type fails when the signer is built.
    val signerBuilder = ContentSignerBuilder("SHA1withRSA")
    val signer = signerBuilder.build(scepRequestParameters.entityKeyPair.private)
    val info = if (requestBuilder.c.isEmpty()) {
      CertificationRequestInfoStructure(requestBuilder.b, requestBuilder.a, AsnSet())
    } else {
      val attributes = AsnVector()
      for (attribute in requestBuilder.c) {
        attributes.add(Attribute.fromObject(attribute))
      }
      CertificationRequestInfoStructure(requestBuilder.b, requestBuilder.a, AsnSet(attributes))
    }
    try {
      val signerImpl = signer as ContentSignerBuilder.ContentSignerImpl
      val stream = signerImpl.stream
      // The signature covers exactly these DER bytes of info. The stream must be closed before
      // signature() is read, and the same info object goes into the request.
      stream.write(info.getEncoded("DER"))
      stream.close()
      return PKCS10CertificationRequest(CertificationRequestStructure(info, signerBuilder.algorithmId, BitStringValue(signerImpl.signature(), 0)))
    } catch (e: IOException) {
      throw IllegalStateException("cannot produce certification request signature")
    }
  }

  @Throws(IOException::class)
  private fun maybeAddSan(parameters: SanParameters?, builder: JcaPKCS10CertificationRequestBuilder): JcaPKCS10CertificationRequestBuilder {
    // Without SAN parameters the builder is returned unchanged and no extension request is added.
    if (parameters == null) return builder

    // GeneralName tags: 0 otherName, 1 rfc822Name, 2 dNSName, 6 URI. Entries keep this order. If
    // all lists are empty, an empty SAN extension is still added.
    val names = (parameters.ntPrincipalName.map { SanEntry(0, ntPrincipalNameEncoded(it)) } +
      parameters.rfc822Name.map { SanEntry(1, it) } +
      parameters.DNSName.map { SanEntry(2, it) } +
      parameters.uniformResourceIdentifier.map { SanEntry(6, it) }).toTypedArray()
    val generalNames = AsnSequence(names)
    val generator = ExtensionsGenerator()
    val oid = Extension.SUBJECT_ALT_NAME
    // The DER bytes of the GeneralNames sequence become the extension's OCTET STRING value.
    val encoded = generalNames.getEncoded("DER")
    if (generator.extensions.containsKey(oid)) {
      throw IllegalArgumentException("extension $oid already added")
    }
    // The order list and the map are updated together so generate() emits each extension once.
    generator.extensionOrder.addElement(oid)
    generator.extensions.put(oid, Extension(oid, OctetStringValue(encoded)))
    val extensions = generator.generate()
    // The extensions are wrapped in a PKCS#9 extensionRequest attribute.
    builder.c.add(Attribute(PkcsObjectIds.EXTENSION_REQUEST, AsnSet(extensions)))
    return builder
  }

  /**
   * Produces otherName { type-id NT principal OID, [0] explicit UTF8String name }, wrapped in a
   * sequence under tag 0.
   */
  private fun ntPrincipalNameEncoded(s: String): ASN1TaggedObject {
    val vector = AsnVector()
    vector.add(ObjectId(NT_PRINCIPAL_NAME_IDENTIFIER))
    vector.add(ExplicitTaggedObject(true, 0, Utf8String(s)))
    return TaggedObject(false, 0, AsnSequence(vector))
  }
}

/*
 * Builds a self-signed X.509 version 3 certificate with Bouncy Castle. The issuer and subject come
 * from one name, the serial number is 1, and validity runs 365 days starting one day back. The TBS
 * structure is assembled and signed with the key pair's private key through a JCA content signer.
 * It is then wrapped with the algorithm identifier and signature bit string and parsed again by
 * the platform X.509 CertificateFactory.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.KeyPair
import java.security.NoSuchProviderException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Calendar
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.TBSCertificate
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper

/** Создает экземпляр сертификата и возвращает его. */
class X509CertificateFactory(
    private val mapper: SubjectNameToX500PrincipalMapper
) : CertificateGenerator {

    override fun createCertificate(subjectName          : String,
                                   signAlgorithm          : String,
                                   keyPair           : KeyPair): X509Certificate {
        // Both names map the same input, so issuer and subject are equal.
        val issuer    = mapper.map(subjectName)
        val subject   = mapper.map(subjectName)
        // Every certificate from this factory has serial number 1.
        val serialNum = BigInteger.ONE
        // valid from yesterday for 365 days
        val calendar  = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        val startDate = calendar.time
        // The same calendar is advanced again: called on day D, startDate is D-1 and endDate is
        // D+364, both at the current time of day.
        calendar.add(Calendar.DATE, 365)
        val endDate   = calendar.time
        val publicKey = keyPair.public

        // Converts the JCA principal's DER encoding into Bouncy Castle's X500Name.
        val issuerName           = X500Name.getInstance(subject.encoded)
        val subjectX500Name      = X500Name.getInstance(issuer.encoded)
        // Relies on the public key's encoded form being a SubjectPublicKeyInfo structure.
        val subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(publicKey.encoded)
        val notBefore            = Time(startDate)
        val notAfter             = Time(endDate)

        val certV3TBSGen         = V3TBSCertificateGenerator()
        certV3TBSGen.setSerialNumber(ASN1Integer(serialNum))
        certV3TBSGen.setIssuer(issuerName)
        certV3TBSGen.setStartDate(notBefore)
        certV3TBSGen.setEndDate(notAfter)
        certV3TBSGen.setSubject(subjectX500Name)
        certV3TBSGen.setSubjectPublicKeyInfo(subjectPublicKeyInfo)

        // Nothing is ever added to this generator, so isEmpty is true and no extensions are set.
        val isCA = ExtensionsGenerator()

        // build throws OperatorCreationException if the algorithm cannot be used with the private
        // key.
        val signatureOids        = JcaContentSignerBuilder(signAlgorithm)
        val signatureOIdSequence = signatureOids.build(keyPair.private)
        // The TBS signature field must match the algorithm the signer actually uses, or verifiers
        // reject the certificate.
        certV3TBSGen.setSignature(signatureOIdSequence.algorithmIdentifier)

        if (!isCA.isEmpty) {
            // The generator marks a critical subject alternative name itself, which lets the subject be absent.
            certV3TBSGen.setExtensions(isCA.generate())
        }

        // The generator checks that every mandatory field is set ("not all mandatory fields set in V3 TBScertificate
        // generator") and encodes the fields in the X.509 TBSCertificate order, the extensions under context tag 3.
        val tbsCert = certV3TBSGen.generateTBSCertificate()

        val certificateData = TBSCertificate.getInstance(tbsCert)

        // Despite its name, this holds the whole signed certificate, not just the signature bytes.
        val signature =
            try {
                val certV3TBSSignatureOId = signatureOIdSequence.algorithmIdentifier
                val sigStream             =
                    signatureOIdSequence.outputStream
                // The signature covers exactly the DER encoding of the TBS structure written to
                // the signer's stream.
                certificateData.encodeTo(sigStream, ASN1Encoding.DER)
                sigStream.close()
                val certV3Signature       = signatureOIdSequence.signature

                // The order is fixed by X.509: TBS data, signature algorithm, then signature
                // value.
                val cert3Sequence         = ASN1EncodableVector()
                cert3Sequence              .add(certificateData)
                cert3Sequence              .add(certV3TBSSignatureOId)
                // The 0 means the final byte of the bit string has no unused bits.
                cert3Sequence              .add(DERBitString(certV3Signature, 0))

                val encodedCertificate    = DERSequence(cert3Sequence)
                X509CertificateHolder(org.bouncycastle.asn1.x509.Certificate.getInstance(encodedCertificate))

            } catch (e: IOException) {
                throw IllegalStateException("cannot produce certificate signature")
            }

        // Parsing again through the platform factory yields the standard JCA certificate type.
        val certificateWrapper   = java.security.cert.CertificateFactory.getInstance("X.509")

        val certificate          : Certificate =
            try {
                certificateWrapper.generateCertificate(ByteArrayInputStream(signature.encoded))
            } catch (e: IOException) {
                throw CertificateParsingException(
                        "exception parsing certificate: ${e.message}", e)
            } catch (e: NoSuchProviderException) {
                throw CertificateException(
                        "cannot find required provider:${e.message}", e)
            }

        // The X.509 factory produces X509Certificate instances, so the cast holds.
        return certificate as X509Certificate
    }
}

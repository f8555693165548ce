package unnamed

import java.io.ByteArrayInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.KeyPair
import java.security.NoSuchProviderException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Calendar

import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper

/** Создает экземпляр сертификата и возвращает его. */
class X509CertificateFactory(
    private val mapper: SubjectNameToX500PrincipalMapper
) : CertificateGenerator {

    override fun createCertificate(subjectName          : String,
                                   signAlgorithm          : String,
                                   keyPair           : KeyPair): X509Certificate {
        // Issuer and subject come from the same name, so the certificate is self-signed.
        val issuer    = mapper.map(subjectName)
        val subject   = mapper.map(subjectName)
        // The serial number is always 1.
        val serialNum = BigInteger.ONE
        // valid from yesterday for 365 days
        val calendar  = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        val startDate = calendar.time
        // Counted from yesterday, so the end is 364 days from now.
        calendar.add(Calendar.DATE, 365)
        val endDate   = calendar.time
        val publicKey = keyPair.public

        // Both names are built from the same value, so swapping them changes nothing.
        val issuerName           = js4.d(subject.encoded)
        val subjectX500Name      = js4.d(issuer.encoded)
        val subjectPublicKeyInfo = l24.d(publicKey.encoded)
        val notBefore            = i74(startDate)
        val notAfter             = i74(endDate)

        val certV3TBSGen         = di4()
        certV3TBSGen.b           = t(serialNum)
        certV3TBSGen.d           = issuerName
        certV3TBSGen.e           = notBefore
        certV3TBSGen.f           = notAfter
        certV3TBSGen.g           = subjectX500Name
        certV3TBSGen.h           = subjectPublicKeyInfo

        val isCA = wu0()

        val signatureOids        = ri1(signAlgorithm)
        val signatureOIdSequence = signatureOids.a(keyPair.private) as ri1.a
        certV3TBSGen.c           = signatureOids.b

        if (!isCA.b.isEmpty()) {
            val basicConstraintsStruct = isCA.a()
            certV3TBSGen.i = basicConstraintsStruct
            val subjectIsCA =
                basicConstraintsStruct.d(uu0.i)
            if (subjectIsCA != null && subjectIsCA.f) {
                certV3TBSGen.j = true
            }
        }

        // Every field is mandatory except the subject, which may be absent only when the flag set
        // above is true.
        if (certV3TBSGen.b == null ||
            certV3TBSGen.c == null ||
            certV3TBSGen.d == null ||
            certV3TBSGen.e == null ||
            certV3TBSGen.f == null ||
            certV3TBSGen.g == null && !certV3TBSGen.j ||
            certV3TBSGen.h == null) {
            throw IllegalStateException("not all mandatory fields set in V3 TBScertificate generator")
        }

        // Fields are appended in the X.509 TBSCertificate order; reordering breaks the encoding.
        val v1 = o()

        v1.a( certV3TBSGen.a )
        v1.a( certV3TBSGen.b )
        v1.a( certV3TBSGen.c )
        v1.a( certV3TBSGen.d )

        val validityGroup = o()

        validityGroup.a( certV3TBSGen.e )
        validityGroup.a( certV3TBSGen.f )

        // notBefore and notAfter are wrapped in their own sequence.
        v1.a(tb0(validityGroup))

        // A missing subject is encoded as an empty sequence.
        v1.a( certV3TBSGen.g ?: tb0() )

        v1.a( certV3TBSGen.h )

        val extensions = certV3TBSGen.i
        if (extensions != null) {
            // Extensions are added only when present, under context tag 3.
            v1.a(yb0(true, 3, extensions))
        }

        val tbsCert = tb0(v1)

        val certificateData = t54.d(tbsCert)

        val sigOID  = iq.a

        val signature =
            try {
                val certV3TBSSignatureOId = signatureOids.b
                val sigStream             =
                    signatureOIdSequence.a
                // The encoded TBS bytes are written to the signing stream, which is closed before
                // the signature is read.
                rb0(sigStream).i(certificateData)
                sigStream.close()
                val certV3Signature       = signatureOIdSequence.a()

                // The outer certificate holds the TBS data, the algorithm identifier and the
                // signature bits, in that order.
                val cert3Sequence         = o()
                cert3Sequence              .a(certificateData)
                cert3Sequence              .a(certV3TBSSignatureOId)
                cert3Sequence              .a(gb0(certV3Signature, 0))

                val encodedCertificate    = tb0(cert3Sequence)
                val certificateHolder     = jq.d(encodedCertificate)
                certificateHolder.f.m
                certificateHolder

            } catch (e: IOException) {
                // Any IOException during signing becomes an IllegalStateException.
                throw IllegalStateException("cannot produce certificate signature")
            }

        val certificateWrapper   = bj1()

        val certificate          : Certificate =
            try {
                // Re-parsed from its encoding so the caller receives a standard X509Certificate.
                certificateWrapper.a.a().generateCertificate(ByteArrayInputStream(signature.getEncoded()))
            } catch (e: IOException) {
                throw bj1.b(
                        "exception parsing certificate: ${e.message}", e)
            } catch (e: NoSuchProviderException) {
                throw bj1.a(
                        "cannot find required provider:${e.message}", e)
            }

        return certificate as X509Certificate
    }
}

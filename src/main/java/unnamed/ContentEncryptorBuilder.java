/*
 * Builds content encryptors for one algorithm identifier, with the key size looked up from the
 * shared resolver and checked in the constructor. Each inner ContentEncryptor gets its key
 * generator, cipher and parameter generator through the outer builder's jcaHelper, so any
 * replacement helper must be assigned before an encryptor is created. Construction runs in a fixed
 * order: create a key generator, generate a random key, build or obtain cipher parameters,
 * initialize the cipher for encryption, then record the algorithm identifier with its
 * ASN.1-encoded parameters.
 */
package unnamed;

import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.RC2ParameterSpec;

public final class ContentEncryptorBuilder {

    public static final KeySizeResolver HELPER = KeySizeResolver.INSTANCE;

    public JcaHelper jcaHelper = new JcaHelper(new DefaultProvider());

    public final ObjectId algorithm;
    public final int keySize;

    public ContentEncryptorBuilder(final ObjectId algorithm) {
        this.algorithm = algorithm;
        this.keySize = HELPER.getKeySize(algorithm);

        final int defaultKeySize = HELPER.getKeySize(algorithm);
        // Triple DES accepts either 168 or the resolved default size; other algorithms must match
        // the default whenever the resolver gives a positive size.
        if (algorithm.equals(NistObjectIds.DES_EDE3_CBC)) {
            if (this.keySize != 168 && this.keySize != defaultKeySize) {
                throw new IllegalArgumentException("incorrect keySize for encryptionOID passed to builder.");
            }
        } else if (defaultKeySize > 0 && defaultKeySize != this.keySize) {
            throw new IllegalArgumentException("incorrect keySize for encryptionOID passed to builder.");
        }
    }

    /**
     * Non-static so that it can reach the enclosing builder's jcaHelper.
     */
    public final class ContentEncryptor implements Encryptor {

        public Cipher cipher;
        public SecretKey key;
        public AlgorithmIdentifier algorithmIdentifier;

        /**
         * A negative keySize leaves the key length to the provider's default; every failure is
         * reported as an EncryptionException.
         */
        public ContentEncryptor(final ObjectId contentEncryptionAlgorithm, final int keySize) throws EncryptionException {
            KeyGenerator keyGen = null;
            try {
                // The mapped name is tried first; when there is none, or the provider rejects it,
                // the identifier's dotted string is used instead.
                final String name = (String) JcaHelper.ALGORITHM_NAMES.get(contentEncryptionAlgorithm);
                if (name != null) {
                    try {
                        keyGen = jcaHelper.provider.createKeyGenerator(name);
                    } catch (final NoSuchAlgorithmException e) {
                        // fall back to the identifier itself
                    }
                }
                if (keyGen == null) {
                    keyGen = jcaHelper.provider.createKeyGenerator(contentEncryptionAlgorithm.id);
                }
            } catch (final GeneralSecurityException e) {
                throw new EncryptionException("cannot create key generator: " + e.getMessage(), e);
            }

            final SecureRandom rnd = new SecureRandom();
            if (keySize < 0) {
                keyGen.init(rnd);
            } else {
                // Only for Triple DES is a requested 192 turned into 168 (for example, 192 becomes
                // init(168)); every other size is passed through unchanged.
                keyGen.init((contentEncryptionAlgorithm.equals(NistObjectIds.DES_EDE3_CBC) && keySize == 192) ? 168 : keySize, rnd);
            }

            this.cipher = jcaHelper.createCipher(contentEncryptionAlgorithm);
            // The key must exist before the RC2 branch below, which derives its effective bit
            // count from the encoded key length.
            this.key = keyGen.generateKey();

            AlgorithmParameters algorithmParameters = null;
            try {
                final AlgorithmParameterGenerator algGen = jcaHelper.createAlgorithmParameterGenerator(contentEncryptionAlgorithm);
                if (contentEncryptionAlgorithm.equals(PkcsObjectIds.RC2_CBC)) {
                    final byte[] iv = new byte[8];
                    rnd.nextBytes(iv);
                    try {
                        // A 16-byte key gives 16 * 8 = 128 effective bits, paired with a fresh
                        // random 8-byte IV.
                        algGen.init(new RC2ParameterSpec(key.getEncoded().length * 8, iv), rnd);
                    } catch (final InvalidAlgorithmParameterException e) {
                        throw new EncryptionException("parameters generation error: " + e, e);
                    }
                }
                // When no parameter generator exists for the algorithm, the exception below leaves
                // the parameters null.
                algorithmParameters = algGen.generateParameters();
            } catch (final NoSuchAlgorithmException e) {
                // ignore
            } catch (final GeneralSecurityException e) {
                throw new EncryptionException("exception creating algorithm parameter generator: " + e, e);
            }

            try {
                // With null parameters, the cipher is left to choose its own, which are read back
                // just below.
                cipher.init(Cipher.ENCRYPT_MODE, key, algorithmParameters, rnd);
            } catch (final GeneralSecurityException e) {
                throw new EncryptionException("unable to initialize cipher: " + e.getMessage(), e);
            }
            if (algorithmParameters == null) {
                algorithmParameters = cipher.getParameters();
            }

            Asn1Value encodedParameters;
            if (algorithmParameters != null) {
                try {
                    // The "ASN.1" encoding format is tried first; any failure falls back to the
                    // provider's default encoding.
                    encodedParameters = Asn1Value.fromBytes(algorithmParameters.getEncoded("ASN.1"));
                } catch (final Exception e) {
                    try {
                        encodedParameters = Asn1Value.fromBytes(algorithmParameters.getEncoded());
                    } catch (final IOException e1) {
                        throw new EncryptionException("cannot extract parameters: " + e1.getMessage(), e1);
                    }
                }
            } else {
                // With no parameters at all, the identifier carries an ASN.1 NULL.
                encodedParameters = Asn1Null.INSTANCE;
            }

            this.algorithmIdentifier = new AlgorithmIdentifier(contentEncryptionAlgorithm, encodedParameters);
        }
    }
}

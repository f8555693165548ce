/*
 * Builds a new Cipher on each call from the restrictionPolicy's transformation string.
 */
package unnamed

import javax.crypto.Cipher

internal class CipherProvider(private val restrictionPolicy: AesCbcCipher) : Function0<Cipher> {

    override fun invoke(): Cipher = Cipher.getInstance(restrictionPolicy.transformation)
}

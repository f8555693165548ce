package unnamed

import java.security.Key

/**
 * Отвечает за шифрование и расшифровку строк.
 */
public abstract class CipherBase() {

    /**
     * Функция шифрование строки.
     *
     * @param content Строка для шифрования
     * @param key Ключ шифрования
     * @return Зашифрованная строка
     */
    public abstract fun encrypt(content: String, key: Key, flag: Boolean): String

    /**
     * Функция расшифровки строки.
     *
     * @param encoded Зашифрованная строка
     * @param key Ключ шифрования
     * @return Расшифрованная строка
     */
    public abstract fun decrypt(encoded: String, key: Key, flag: Boolean): String

    public companion object {

        /**
         * Equals 0. The encrypt and decrypt methods do not read it, because they take their own
         * Boolean flag.
         */
        public const val DEFAULT_FLAGS: Int = 0
    }
}

/*
 * Shares one stateless factory that ignores its ContextElementStore and returns a new
 * EncryptionModule.
 */
package unnamed

class DefaultInitializer : Function1<ContextElementStore, EncryptionModule> {

    override fun invoke(vampire: ContextElementStore) = EncryptionModule()

    companion object {
        @JvmField
        val instance = DefaultInitializer()
    }
}

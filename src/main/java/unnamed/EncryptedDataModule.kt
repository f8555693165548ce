package unnamed

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource

/** The password component's dependency that hands over the encrypted store's lazy factory (the password token's store). */
fun interface EncryptedDataModule {
    fun getEncryptedDataSourceFactory(): DirectBootAwareLazyFactory<EncryptedDataSource>
}

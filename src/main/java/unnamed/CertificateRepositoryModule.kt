package unnamed

import android.content.Context
import androidx.room.Room
import ru.nortezo.mcc.certificate.data.datasource.room.CertificateDb
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

class CertificateRepositoryModule {

    /**
     * The same FunctionSwitch value is passed for both switch parameters: its kind 10, the
     * "certificate.db" Room database, rebuilt when its schema changes.
     */
    internal fun createCertificateDbFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<CertificateDb> {
        val switch10 = DirectBootLazyFactoryImpl.Creator {
            Room.databaseBuilder(it, CertificateDb::class.java, "certificate.db").fallbackToDestructiveMigration().build()
        }
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            switch10,
            switch10,
        )
    }

    /**
     * The repository gets the factory rather than a CertificateDb, so it decides when the database
     * is obtained.
     */
    internal fun createCertificateRepository(
        certificateDbFactory: DirectBootAwareLazyFactory<CertificateDb>,
        certificateParser: CertificateParser,
    ): CertificateRepository = CertificateRepositoryImpl(certificateDbFactory, certificateParser)
}

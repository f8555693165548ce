/*
 * Hand-built factory for the zip stack: the data source feeds the repository, which feeds the use
 * case, so callers must create them in that order.
 */
package unnamed

import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSource
import ru.nortezo.mcc.zip.data.datasource.ZipFileDataSourceImpl
import ru.nortezo.mcc.zip.data.repository.ZipFileRepositoryImpl
import ru.nortezo.mcc.zip.domain.usecase.ZipFilesUseCase

class ZipFileModule {

    /**
     * Each create method returns a new instance on every call; nothing is cached or shared.
     */
    fun createDataSource(): ZipFileDataSource {
        return ZipFileDataSourceImpl()
    }

    fun createRepository(
        zipFileDataSource: ZipFileDataSource
    ): ZipFileRepository {
        return ZipFileRepositoryImpl(
            zipFileDataSource
        )
    }

    fun createUseCase(
        zipFileRepository: ZipFileRepository
    ): ZipFilesUseCase {
        return ZipFilesUseCaseImpl(
            zipFileRepository
        )
    }
}

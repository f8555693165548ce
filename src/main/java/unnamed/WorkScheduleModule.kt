/*
 * Builds the work schedule objects: a direct-boot-aware lazy factory for the work interval data
 * source, a repository over that factory, and four use cases that each read or write through the
 * repository. The factory must be created first and passed to the repository. The repository is
 * then passed to each use case. Each method constructs a new object, so the use cases share
 * intervals only when the caller reuses one repository.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.workschedule.data.datasource.WorkIntervalDataSourceImpl
import ru.nortezo.mcc.workschedule.data.repository.WorkIntervalRepositoryImpl

class WorkScheduleModule {

    fun createWorkIntervalDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<WorkIntervalDataSource> {
        // Work intervals are read from SharedPreferences under the file name "monitor_config", and
        // WorkIntervalDataSourceProvider turns those preferences into the data source.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "monitor_config",
            createDataSource = WorkIntervalDataSourceProvider
        )
    }

    /**
     * Stateless singleton used as the creation function for the lazy factory.
     */
    private object WorkIntervalDataSourceProvider : (SharedPreferences) -> WorkIntervalDataSource {

        override fun invoke(preferences: SharedPreferences): WorkIntervalDataSource {
            return WorkIntervalDataSourceImpl(preferences)
        }
    }

    /**
     * Returns the use case that checks whether a work time schedule is set, built as
     * HasWorkIntervals.
     */
    fun createWorkIntervalPolicy(
        repository: WorkIntervalRepository
    ): CheckIsWorkTimeScheduleSetUseCase {
        return HasWorkIntervals(
            workIntervalRepository = repository
        )
    }

    fun createWorkIntervalScheduler(
        repository: WorkIntervalRepository
    ): CheckIsWorkTimeUseCase {
        return CheckIsWorkTimeUseCaseImpl(
            workIntervalRepository = repository
        )
    }

    /**
     * Returns the use case that observes whether it is work time, built as WorkTimeChecker over
     * the repository.
     */
    fun createWorkIntervalTrigger(
        repository: WorkIntervalRepository
    ): ObserveIsWorkTimeUseCase {
        return WorkTimeChecker(
            workIntervalRepository = repository
        )
    }

    /**
     * Returns the use case that sets normalized work intervals, built as WorkIntervalsSetter over
     * the repository.
     */
    fun createWorkIntervalChecker(
        repository: WorkIntervalRepository
    ): SetNormalizedWorkIntervalsUseCase {
        return WorkIntervalsSetter(
            repository = repository
        )
    }

    fun createWorkIntervalRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<WorkIntervalDataSource>
    ): WorkIntervalRepository {
        return WorkIntervalRepositoryImpl(
            dataSourceFactory = dataSourceFactory
        )
    }

    companion object
}

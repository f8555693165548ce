/*
 * Stores work intervals as second-based values under one preferences key and converts them to
 * local-time millisecond intervals when read. Every read and write asks the lazy factory for its
 * data source again. Only setNormalizedWorkIntervals feeds the observable stream, which pushes the
 * converted list to current subscribers.
 */
package ru.nortezo.mcc.workschedule.data.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalLocal
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm
import unnamed.WorkIntervalDataSource
import unnamed.WorkIntervalRepository

/**
 * Получает и сохраняет интервалы
 *
 * @property dataSourceFactory источник данных
 */
class WorkIntervalRepositoryImpl(
    private val dataSourceFactory: DirectBootAwareLazyFactory<WorkIntervalDataSource>
) : WorkIntervalRepository {

    /**
     * PublishSubject replays nothing, so a new subscriber gets no value until the next write.
     */
    private val localWorkIntervalsSubject = PublishSubject.create<List<WorkIntervalLocal>>()

    private fun toLocalWorkIntervals(
        workIntervals: List<WorkIntervalNorm>
    ) : List<WorkIntervalLocal> {
        val localTz = Calendar.getInstance().timeZone ?: return listOf()
        return workIntervals.map {
            WorkIntervalLocal(
                localTz.withNegativeLocalOffset(TimeUnit.SECONDS.toMillis(it.begin)),
                localTz.withNegativeLocalOffset(TimeUnit.SECONDS.toMillis(it.end))
            )
        }
    }

    /**
     * Subtracts the zone offset at that instant, including daylight saving. For example, 32400 s
     * with a +3 h offset gives 32 400 000 − 10 800 000 = 21 600 000 ms.
     */
    private fun TimeZone.withNegativeLocalOffset(gmtMillis: Long) =
        gmtMillis - getOffset(gmtMillis)

    override fun getLocalWorkIntervals(): List<WorkIntervalLocal> =
        toLocalWorkIntervals(getNormalizedWorkIntervals())

    override fun getLocalWorkIntervalsRx(): Observable<List<WorkIntervalLocal>> =
        localWorkIntervalsSubject

    override fun getNormalizedWorkIntervals(): List<WorkIntervalNorm> =
        dataSourceFactory.get().getList(WORK_INTERVALS_KEY, WorkIntervalNorm::class.java)

    override fun setNormalizedWorkIntervals(value: List<WorkIntervalNorm>) {
        dataSourceFactory.get().putList(WORK_INTERVALS_KEY, value)
        // The write comes first, so the stream carries the list as it reads back from storage.
        localWorkIntervalsSubject.onNext(getLocalWorkIntervals())
    }

    companion object {
        private const val WORK_INTERVALS_KEY = "workschedule.workIntervals"
    }
}

package ru.nortezo.mcc.workschedule

import android.app.Application
import android.content.Context
import java.util.TimeZone
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.App
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.SET_WORK_SCHEDULE
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.workschedule.data.datasource.WorkIntervalDataSourceImpl
import ru.nortezo.mcc.workschedule.data.repository.WorkIntervalRepositoryImpl
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalLocal
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm
import unnamed.CheckIsWorkTimeUseCaseImpl
import unnamed.HasWorkIntervals
import unnamed.Injector
import unnamed.WorkIntervalDataSource
import unnamed.WorkIntervalsSetter
import unnamed.WorkTimeChecker

/** The work schedule's rules: the normalized intervals are stored, turned into local times and checked as half-open ranges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkScheduleTest {

    private val savedZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    private fun repository(): WorkIntervalRepositoryImpl {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("monitor_config", Context.MODE_PRIVATE)
        val dataSource = WorkIntervalDataSourceImpl(prefs)
        return WorkIntervalRepositoryImpl(object : DirectBootAwareLazyFactory<WorkIntervalDataSource> {
            override fun getBeforeUnlock() = dataSource
            override fun getAfterUnlock() = dataSource
            override fun get() = dataSource
        })
    }

    @Test
    fun intervalsAreStoredShiftedToLocalTimeAndChecked() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val repository = repository()
        val isSet = HasWorkIntervals(repository)
        val isWorkTime = CheckIsWorkTimeUseCaseImpl(repository)
        val changes = WorkTimeChecker(repository).isWorkTimeRx.test()
        assertFalse(isSet.isSet())

        WorkIntervalsSetter(repository).execute(
            listOf(WorkIntervalNorm(1_700_000_000, 1_700_003_600), WorkIntervalNorm(1_700_010_000, 1_700_020_000))
        )

        val threeHours = 3 * 3_600_000L
        assertEquals(
            listOf(
                WorkIntervalLocal(1_700_000_000_000 - threeHours, 1_700_003_600_000 - threeHours),
                WorkIntervalLocal(1_700_010_000_000 - threeHours, 1_700_020_000_000 - threeHours),
            ),
            repository.getLocalWorkIntervals()
        )
        assertTrue(isSet.execute())
        // begin is inside, end is not
        assertTrue(isWorkTime.isWorkTime(1_700_000_000_000 - threeHours))
        assertFalse(isWorkTime.isWorkTime(1_700_003_600_000 - threeHours))
        assertFalse(isWorkTime.isWorkTime(1_700_000_000_000 - threeHours - 1))
        assertTrue(isWorkTime.isWorkTime(1_700_015_000_000 - threeHours))
        // the intervals lie in 2023, so now is not work time; a schedule covering now is
        WorkIntervalsSetter(repository).execute(listOf(WorkIntervalNorm(0, 4_000_000_000)))
        assertEquals(listOf(false, true), changes.values())
    }

    @Test
    fun emptyScheduleIsNeverWorkTime() {
        val repository = repository()
        WorkIntervalsSetter(repository).execute(emptyList())
        assertFalse(HasWorkIntervals(repository).isSet())
        assertFalse(CheckIsWorkTimeUseCaseImpl(repository).isWorkTime(null))
    }

    /** The server's command reaches the app's own schedule (Injector); a malformed interval is dropped, the others kept. */
    @Test
    @Config(application = App::class)
    fun serverCommandSetsTheSchedule() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val context = RuntimeEnvironment.getApplication()
        val server = ManagementServer.tls()
        val connection = agentConnection(context, server)
        connection.onServiceCreate(context)
        try {
            assertNotNull(server.await(ManagementServer.CONNECT, false, 10_000))
            val intervals = listOf("1700000000\u001f1700003600", "tomorrow\u001f1700009000", "1700010000\u001f1700020000")
            server.send(SET_WORK_SCHEDULE, 51, intervals.joinToString("\u001e", postfix = "\u001e").toByteArray())
            assertEquals(0, server.awaitAck(51).error)

            val schedule = Injector.workScheduleComponent
            val threeHours = 3 * 3_600_000L
            assertTrue(schedule.checkIsWorkTimeScheduleSetUseCase.execute())
            assertTrue(schedule.checkIsWorkTimeUseCase.isWorkTime(1_700_000_000_000 - threeHours))
            assertFalse(schedule.checkIsWorkTimeUseCase.isWorkTime(1_700_005_000_000 - threeHours))
            assertTrue(schedule.checkIsWorkTimeUseCase.isWorkTime(1_700_015_000_000 - threeHours))
        } finally {
            connection.onServiceDestroy(context)
            server.close()
        }
    }
}

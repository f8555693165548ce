package unnamed

import android.app.Application
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A line logged through unnamed.Logger reaches the log file once the SafeSDK config names it. */
@RunWith(RobolectricTestRunner::class)
class LogFileTest {

    @Test
    fun logLineReachesLogFile() {
        val storage = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!.path
        // the bundle UpdateCommonConfigUseCaseImpl and LogFileConfigUseCase hand to the dispatcher
        LogConfigApplier.configure(Bundle().apply {
            putString("safephone.common.externalStoragePath", storage)
            putString("safephone.log.fileLog.dir", "logs/splog")
            putString("safephone.log.fileLog.baseFileName", "monitor")
        })
        val dir = File(storage, "logs/splog")
        var text = ""
        for (i in 0 until 100) {
            Logger.info("LogFileTest", "line $i reaches the file")
            text = dir.listFiles()?.joinToString("") { it.readText() }.orEmpty()
            if (text.contains("LogFileTest")) break
            Thread.sleep(50)
        }
        assertTrue(text, text.contains(" I LogFileTest line "))
    }
}

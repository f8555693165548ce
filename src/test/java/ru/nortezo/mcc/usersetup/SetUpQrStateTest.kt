package ru.nortezo.mcc.usersetup

import android.Manifest
import android.content.pm.PackageManager
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.until
import ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig
import unnamed.DeviceSetUpContract
import unnamed.QrPayloadParser
import unnamed.SetUpByQrOptionViewState
import unnamed.SetUpRouter
import unnamed.SetUpViewModel
import unnamed.SyncState

/**
 * The QR set-up state (SetUpByQrOptionViewState, folded from its reducers): the camera
 * permission's state, a code that is no set-up code stops the scan with its error, a set-up code
 * keeps its config and goes to the set-up.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SetUpQrStateTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun scansFoldIntoTheQrState() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val submitted = mutableListOf<SetUpConfig>()
        val viewModel = SetUpViewModel(
            app, object : DeviceSetUpContract { override fun invoke(config: SetUpConfig) = Job().also { submitted += config } },
            object : SetUpRouter { override fun onSetUpComplete() {} }, QrPayloadParser(),
        )
        var state = SetUpByQrOptionViewState()
        val collecting = GlobalScope.launch(Dispatchers.Unconfined) { viewModel.state.collect { state = it } }
        until(Duration.ZERO) { state.requiredPermissionState.state == PackageManager.PERMISSION_GRANTED }

        runBlocking { viewModel.processQrResult(Result.success("WIFI:S:office;T:WPA;P:secret;;")).collect() }
        until(Duration.ZERO) { state.scanState != SyncState.Idle }
        assertTrue("${state.scanState}", (state.scanState as SyncState.Stop).error is QrIllegalFormatException)

        runBlocking {
            viewModel.processQrResult(
                Result.success("""{"android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE":{"mdmServerUrl":"https://mdm.example","code":"555000111"}}""")
            ).collect()
        }
        until(Duration.ZERO) { state.config != null }
        assertEquals(submitted, listOf(state.config))
        assertEquals(SyncState.Stop(), state.scanState)
        collecting.cancel()
    }
}

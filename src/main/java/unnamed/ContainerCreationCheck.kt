/*
 * Suspends for 300000 ms (five minutes), then opens AskRestartActivity only if the askRestart flag
 * is set and the supervisor still reports container creation in progress; otherwise it just logs
 * both values.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.delay
import ru.nortezo.mcc.knoxcontainer.presentation.AskRestartActivity

internal class ContainerCreationCheck(private val supervisor: ContainerSupervisor) {

    suspend operator fun invoke() {
        delay(300_000L)
        val askRestart = SettingsFlags.askRestart
        if (askRestart.value && supervisor.containerCreationInProgress) {
            Logger2.log("KnoxContainerSupervisor", "[checkContainerCreated] Prompt restart: container creation is not finished")
            val context: Context = supervisor.context
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, which the supervisor's context may be.
            val intent = Intent(context, AskRestartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            Logger2.log("KnoxContainerSupervisor", "[checkContainerCreated] Do not prompt restart: AskRestart = ${askRestart.value}, containerCreationInProgress = ${supervisor.containerCreationInProgress}")
        }
    }
}

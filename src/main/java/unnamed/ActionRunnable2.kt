/*
 * Dispatches one of three callbacks chosen by actionType: deliver a Typeface to a font callback,
 * log and rethrow a fragment strict-mode violation, or mark a job finished.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation

import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

class ActionRunnable2(
    private val target: Any?,
    private val argument: Any?,
    private val actionType: Int
) : Runnable {
    override fun run() {
        // target and argument are cast to what the chosen branch expects, so a mismatch throws
        // ClassCastException; every value other than 0 and 1 finishes the job without asking for a
        // reschedule.
        when (actionType) {
            0 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }

            1 -> handlePenaltyDeath(target as String, argument as Violation)
            else -> (target as JobInfoSchedulerService).jobFinished(
                argument as JobParameters,
                false
            )
        }
    }

    private fun handlePenaltyDeath(tag: String, exception: Violation) {
        Log.e(
            "FragmentStrictMode",
            "Policy violation with PENALTY_DEATH in $tag",
            exception
        )
        throw exception
    }
}

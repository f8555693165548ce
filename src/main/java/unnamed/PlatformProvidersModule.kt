/*
 * Creates the platform-backed scheduled task use cases, each a new instance built on the given
 * Context.
 */
package unnamed

import android.content.Context

class PlatformProvidersModule {

    fun createTaskCanceller(context: Context): CancelScheduledTaskUseCase {
        return ScheduledTaskCanceller(context)
    }

    fun createTaskScheduler(context: Context): CreateScheduledTaskUseCase {
        return CreateScheduledTaskUseCaseImpl(context)
    }
}

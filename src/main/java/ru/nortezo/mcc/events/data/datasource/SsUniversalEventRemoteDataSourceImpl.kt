/*
 * Sends events by queueing one CommandRegisterUniversalEvent built from each event's inner event
 * value. If CommandQueue.push returns false, send throws IllegalStateException, so callers see the
 * failure as an exception instead of a silent drop.
 */
package ru.nortezo.mcc.events.data.datasource

import android.content.Context
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.commands.command.CommandRegisterUniversalEvent
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import unnamed.SsRemoteDataSource

class SsUniversalEventRemoteDataSourceImpl(
    private val context: Context
): SsRemoteDataSource {

    override suspend fun send(events: List<ExtendedUniversalEvent>) {
        val result = CommandQueue.push(
            context,
            CommandRegisterUniversalEvent(
                universalEvents = events.map { it.event }
            )
        )
        if (!result) throw IllegalStateException("Events were not registered")
    }

}

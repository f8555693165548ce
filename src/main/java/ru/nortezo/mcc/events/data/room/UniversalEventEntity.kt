/*
 * Room row for the events table, holding event text with its timestamp and channel.
 */
package ru.nortezo.mcc.events.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = EventsDb.EVENTS_TABLE)
data class UniversalEventEntity(
    val timestamp: Long,
    val event: String,
    val channel: String
) {
    /**
     * Left at 0, Room treats the key as unset and generates one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}

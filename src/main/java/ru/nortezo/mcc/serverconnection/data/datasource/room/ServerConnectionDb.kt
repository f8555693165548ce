/*
 * Room database whose only declared accessor returns the DAO for stored server connections.
 */
package ru.nortezo.mcc.serverconnection.data.datasource.room

import androidx.room.RoomDatabase
import unnamed.ServerConnectionDao

internal abstract class ServerConnectionDb : RoomDatabase() {
    abstract fun serverConnectionDao(): ServerConnectionDao

    companion object
}

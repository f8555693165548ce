/*
 * Abstract Room database whose one abstract method returns the PolicyStateDao.
 */
package ru.nortezo.mcc.policies.data.datasource.room

import androidx.room.RoomDatabase
import unnamed.PolicyStateDao

abstract class PolicyStateDb : RoomDatabase() {
    abstract fun getPolicyDao(): PolicyStateDao

    companion object
}

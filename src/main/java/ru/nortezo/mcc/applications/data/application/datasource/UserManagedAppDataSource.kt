/*
 * Declares storage operations for user-managed app states, keyed by uid plus a container flag,
 * with suspend calls and an Rx stream of all states.
 */
package ru.nortezo.mcc.applications.data.application.datasource

import io.reactivex.rxjava3.core.Observable

import ru.nortezo.mcc.applications.model.UserManagedAppState

interface UserManagedAppDataSource {
    suspend fun get(uid: String, container: Boolean): UserManagedAppState
    suspend fun getAll(): List<UserManagedAppState>
    fun getAllRx(): Observable<List<UserManagedAppState>>
    suspend fun set(state: UserManagedAppState)
    suspend fun delete(uid: String, container: Boolean)
    suspend fun deleteAll()
}

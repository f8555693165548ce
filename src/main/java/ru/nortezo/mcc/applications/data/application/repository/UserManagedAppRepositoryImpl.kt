/*
 * Stores per-app user-managed states by delegating every read and delete to
 * UserManagedAppDataSource. Before saving, the mapper builds the state from a rule, an action and
 * an optional version code. After each save, all notifications shown through NotificationPresenter
 * are dismissed. Rx variants either expose the data source's stream or wrap the suspend delete.
 */
package ru.nortezo.mcc.applications.data.application.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSource
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapper
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.notification.NotificationPresenter

import unnamed.UserManagedAppRepository

class UserManagedAppRepositoryImpl(
    private val mapper: AppRuleToUserManagedAppStateMapper,
    private val ds: UserManagedAppDataSource,
    private val notificationPresenter: NotificationPresenter,
) : UserManagedAppRepository {

    override suspend fun get(uid: String, container: Boolean): UserManagedAppState? =
        ds.get(uid, container)

    override suspend fun set(rule: AppRule, action: UserManagedAppAction, versionCode: String?) {
        ds.set(mapper.map(rule, action, versionCode))
        // Runs only after ds.set returns normally, so a failed write leaves notifications in
        // place.
        notificationPresenter.dismissAll()
    }

    override fun getAllRx(): Observable<List<UserManagedAppState>> = ds.getAllRx()
    override suspend fun getAll(): List<UserManagedAppState> = ds.getAll()

    override suspend fun delete(uid: String, container: Boolean) = ds.delete(uid, container)
    /**
     * runBlocking blocks whichever thread subscribes until the delete finishes. The Single then
     * emits Unit, or the exception thrown by delete.
     */
    override fun deleteRx(uid: String, container: Boolean): Single<Unit> = Single.fromCallable {
        runBlocking { delete(uid, container) }
    }

    /**
     * This is not an override, so it can only be reached through the concrete class type.
     */
    suspend fun deleteAll() = ds.deleteAll()
}

package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState

/** The apps the user installs, updates or removes himself (the user-managed apps screen), stored by app rule. */
interface UserManagedAppRepository {
    suspend fun get(uid: String, container: Boolean): UserManagedAppState?

    /** Stores the action waiting for the user on the rule's app, with the downloaded APK (null for a removal). */
    suspend fun set(appRule: AppRule, action: UserManagedAppAction, apkFile: String?)

    fun getAllRx(): Observable<List<UserManagedAppState>>

    suspend fun getAll(): List<UserManagedAppState>

    suspend fun delete(uid: String, container: Boolean)

    fun deleteRx(uid: String, container: Boolean): Single<Unit>
}

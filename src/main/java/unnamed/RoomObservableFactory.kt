package unnamed

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Room's RxJava 3 observable query (room-rxjava3's RxRoom.createObservable, which no registry the
 * build reads serves): runs the query at subscription and again whenever one of the tables changes.
 */
object RoomObservableFactory {
    @JvmStatic
    fun <T : Any> createObservable(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<T>,
    ): Observable<T> {
        val scheduler = Schedulers.from(if (inTransaction) db.transactionExecutor else db.queryExecutor)
        val query = Maybe.fromCallable(callable)
        return Observable.create<Unit> { emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) = emitter.onNext(Unit)
            }
            db.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposable.fromAction { db.invalidationTracker.removeObserver(observer) })
            emitter.onNext(Unit)
        }.serialize().subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).concatMapMaybe { query }
    }
}

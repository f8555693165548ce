/*
 * Runs the use case's changed-apps check on a repeating timer on the io scheduler, first at once
 * and then every timeout milliseconds. Only one subscription is kept in timerDisposable:
 * startObserving replaces it and stopObserving ends it.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class ContainerAppsObserver(private val processKnoxContainerAppsStateUseCase: PolicyHolder) : DataProvider {

	private var timerDisposable: Disposable? = null

	override fun startObserving(timeout: Long) {
		AppLogger.debug(TAG, "[startObserving] timeout=$timeout")
		// Disposing the earlier timer first means that calling start twice never leaves two timers
		// running.
		timerDisposable?.dispose()
		timerDisposable = Observable.interval(
			INITIAL_VALUE.toLong(),
			timeout,
			TimeUnit.MILLISECONDS
		)
			.concatMapSingle {
				// concatMapSingle waits for each check to finish before starting the next, so
				// checks run one at a time in tick order.
				processKnoxContainerAppsStateUseCase.observeChangedApps()
			}
			.subscribeOn(Schedulers.io())
			.subscribe(
				{
					AppLogger.debug(TAG, "Periodic knox container apps processing completed")
				},
				{
					// An error from any check ends the whole timer stream, and nothing restarts it
					// until startObserving is called again.
					ErrorLogger.log("Uncaught error on container apps observer: ", it, AppLogger, TAG)
				}
			)
	}

	override fun stopObserving() {
		AppLogger.debug(TAG, "[stopObserving]")
		timerDisposable?.dispose()
		timerDisposable = null
	}

	companion object {
		private const val TAG = "ContainerAppsObserverImpl"
		const val INITIAL_VALUE = 0
	}
}

package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity

class UnknownSourcesPermissionPresenterImpl(private val context: Context) : UnknownSourcesPermissionPresenter {

    /** The request in progress; the activity may report its end more than once. */
    @Volatile
    private var request: CompletableDeferred<Unit>? = null

    override suspend fun requestPermission() {
        val finished = CompletableDeferred<Unit>()
        request = finished
        context.startActivity(
            Intent(context, RequestUnknownSourcesPermissionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finished.await()
    }

    override fun onPermissionRequestFinished() {
        Logger.debug("UnknownSourcesPermissionPresenterImpl", "[onPermissionRequestFinished]")
        request?.complete(Unit)
    }
}

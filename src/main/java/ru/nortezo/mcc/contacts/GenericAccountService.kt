package ru.nortezo.mcc.contacts

import android.app.Service
import android.content.Intent
import android.os.IBinder

import unnamed.StubAccountAuthenticator

/**
 * Each bind builds a fresh StubAccountAuthenticator and hands out its binder.
 */
class GenericAccountService : Service() {
    /**
     * Obtain a handle to the [android.accounts.AbstractAccountAuthenticator] used by this Service.
     *
     * @param intent The Intent that was used to bind to this service,
     * as given to [Context.bindService]. Note that any extras that were included with
     * the Intent at that point will *not* be seen here.
     * @return Return an IBinder through which clients can call on to the authenticator.
     */
    override fun onBind(intent: Intent): IBinder? {
        val authenticator = StubAccountAuthenticator(this)
        return authenticator.iBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to restart the service if it is killed; the intent may then
        // be null.
        return START_STICKY
    }
}

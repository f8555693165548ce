package ru.nortezo.mcc.contacts

import android.Manifest
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest's account authenticator for the contacts account binds and answers (the account itself is added by the address book command, AddressBookCommandTest). */
@RunWith(RobolectricTestRunner::class)
class GenericAccountServiceTest {

    @Test
    fun authenticatorBindsAndAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo
        assertEquals(GenericAccountService::class.java.name, resolved.name)

        val binder = Robolectric.buildService(GenericAccountService::class.java, intent).create().get().onBind(intent)
        val authenticator = IAccountAuthenticator.Stub.asInterface(binder)
        val answers = mutableListOf<Bundle>()
        val errors = mutableListOf<Int>()
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle?) { answers.add(value!!) }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) { errors.add(errorCode) }
        }

        // the account manager's permission is checked before the authenticator is asked
        try {
            authenticator.addAccount(response, "ru.nortezo.mcc", null, null, Bundle())
            throw AssertionError("the caller was not checked")
        } catch (expected: SecurityException) {
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)

        // the stub authenticator creates no account itself (its empty answer reaches the caller as
        // an invalid response) and answers no token label
        authenticator.addAccount(response, "ru.nortezo.mcc", null, null, Bundle())
        assertEquals(listOf(AccountManager.ERROR_CODE_INVALID_RESPONSE), errors)
        authenticator.getAuthTokenLabel(response, "full")
        assertEquals(null, answers.single().getString(AccountManager.KEY_AUTH_TOKEN_LABEL))
    }
}

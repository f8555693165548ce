/*
 * Meets the AbstractAccountAuthenticator contract without doing any work. Every override returns
 * null and never touches the response, so no bundle, label, token or feature result is ever
 * supplied. The context is passed only to the superclass, and the class keeps no state of its own.
 */
package unnamed

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

internal class StubAccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        return null
    }

    /**
     * Requested features and options are ignored; whatever account type is asked for, the result
     * is null.
     */
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle? {
        return null
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?,
                                    options: Bundle?): Bundle? {
        return null
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                              options: Bundle?): Bundle? {
        return null
    }

    /**
     * Yields null for every token type, including a null one.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return null
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?,
                                   authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    /**
     * No feature check takes place; the result is null whatever features are passed.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?,
                             features: Array<out String>?): Bundle? {
        return null
    }
}

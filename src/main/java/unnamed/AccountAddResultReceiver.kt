package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.knox.accounts.ExchangeAccountPolicy

/**
 * Knox's answer to an Exchange account add: once the account the applicator added exists, the
 * applicator's pending policies are applied to it under its new id.
 */
class AccountAddResultReceiver(private val applicator: KnoxExchangeApplicator) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(ExchangeAccountPolicy.EXTRA_ACCOUNT_ID, -1)
        val result = intent.getIntExtra(ExchangeAccountPolicy.EXTRA_RESULT, -1)
        val email = intent.getStringExtra(ExchangeAccountPolicy.EXTRA_EMAIL_ADDRESS)
        synchronized(KnoxExchangeApplicator::class.java) {
            val account = applicator.currentAccount ?: return
            Logger2.consoleLogger.info("KnoxExchangeApplicator", "Account add result: id=$id, result=$result, email=$email")
            if (result != 0 || id < 0 || email != account.emailAddress) return
            applicator.accountId = id
            applicator.applyPolicies(account)
        }
    }
}

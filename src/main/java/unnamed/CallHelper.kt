package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/** What the SIP call report (SipCallStateReceiver) says about a number and the network. */
object CallHelper {

    const val CATEGORY_UNKNOWN = 0
    const val CATEGORY_CONTACT = 1
    const val CATEGORY_CORPORATE_CONTACT = 2

    const val CONNECTION_NONE = 0
    const val CONNECTION_MOBILE = 1
    const val CONNECTION_WIFI = 2
    const val CONNECTION_OTHER = 3

    /** A number of the app's own (corporate) contacts, of another contact, or unknown. */
    @JvmStatic
    fun getCategory(context: Context, number: String?): Int {
        val contact = ContactSyncUtils.findContactByPhone(context, number) ?: return CATEGORY_UNKNOWN
        return if (contact.inMccAccount) CATEGORY_CORPORATE_CONTACT else CATEGORY_CONTACT
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getConnectionType(networkInfo: NetworkInfo?): Int = when {
        networkInfo == null || !networkInfo.isConnected -> CONNECTION_NONE
        networkInfo.type == ConnectivityManager.TYPE_MOBILE -> CONNECTION_MOBILE
        networkInfo.type == ConnectivityManager.TYPE_WIFI -> CONNECTION_WIFI
        else -> CONNECTION_OTHER
    }

    /**
     * The contact's name for the number; else the display name the SIP URI carries
     * (`"Name" <sip:101@host>`); else null.
     */
    @JvmStatic
    fun getContactName(context: Context, number: String?, sipUri: String?): String? {
        val contact = ContactSyncUtils.findContactByPhone(context, number)
        if (contact != null) {
            return listOfNotNull(contact.givenName, contact.familyName).joinToString(" ")
        }
        val quoted = sipUri?.substringAfter('"', "")?.substringBefore('"', "")
        return quoted?.takeIf { it.isNotEmpty() }
    }
}

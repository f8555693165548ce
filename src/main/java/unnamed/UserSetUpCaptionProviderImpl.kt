package unnamed

import android.content.Context

class UserSetUpCaptionProviderImpl(
    private val context: Context
): UserSetUpCaptionProvider {

    /**
     * Read from resources on every call, so it follows the context's current configuration.
     */
    override fun getUserSetUpCaption() = context.getString(R.string.user_set_up_caption)
}

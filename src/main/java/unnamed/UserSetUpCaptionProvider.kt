package unnamed

/**
 * The gray screen's caption while the user's set-up runs (`UserSetUpCaptionProviderImpl`).
 */
fun interface UserSetUpCaptionProvider {
    fun getUserSetUpCaption(): String
}

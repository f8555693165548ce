package unnamed

/**
 * The gray screen's caption while the user's set-up runs (`UserSetUpCaptionProvider2`).
 */
fun interface UserSetUpCaptionProvider {
    fun getUserSetUpCaption(): String
}

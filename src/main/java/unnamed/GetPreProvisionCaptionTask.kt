package unnamed

/** The pre-provision gray screen's caption (PreProvisionCaptionProvider). */
interface GetPreProvisionCaptionTask {
    fun getPreProvisionCaption(): String
}

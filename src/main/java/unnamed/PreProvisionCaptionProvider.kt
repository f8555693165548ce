/*
 * Reads the pre-provision caption from the context's resources on every call, so it follows the
 * current locale.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.R

internal class PreProvisionCaptionProvider(
    private val context: Context,
) : GetPreProvisionCaptionTask {

    override fun getPreProvisionCaption() = context.getString(R.string.pre_provision_caption)

}

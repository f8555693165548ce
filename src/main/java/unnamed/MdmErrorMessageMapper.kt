/*
 * Maps every ScreenState variant to a localized error message from ctx. Most branches yield a
 * string resource id, either an R.string name or a numeric literal, which the outer getString
 * resolves. The variants that carry a payload build a formatted message instead.
 */
package unnamed

import android.content.Context

public class MdmErrorMessageMapper : ErrorDetailsMessageMapperApi {

    public override fun toErrorMessage(details: ScreenState, ctx: Context): String {
        // With no else branch, this when expression compiles only if its cases cover every
        // ScreenState subtype, so any new subtype needs a branch here.
        return ctx.getString(when (details) {
            is ScreenState.Ready -> {
                R.string.mdm_error_bad_gateway
            }
            is ScreenState.Pending -> {
                R.string.mdm_error_bad_request
            }
            is ScreenState.Failed -> {
                R.string.mdm_error_connect_failed
            }
            is ScreenState.Succeeded -> {
                R.string.mdm_error_connection_io
            }
            is ScreenState.Cancelled -> {
                R.string.mdm_error_connect_timeout
            }
            is ScreenState.Message -> {
                // Payload branches return from toErrorMessage directly, skip the outer getString
                // and pass the payload as the format argument, using data or value depending on
                // the variant.
                return ctx.getString(2131886358, details.data)
            }
            is ScreenState.Idle -> {
                R.string.mdm_error_gateway_timeout
            }
            is ScreenState.Text -> {
                return ctx.getString(2131886361, details.value)
            }
            is ScreenState.Closed -> {
                R.string.mdm_error_internal
            }
            is ScreenState.Opened -> {
                // Numeric literals are resource ids, handled exactly like the R.string entries.
                2131886373
            }
            is ScreenState.Refreshing -> {
                2131886364
            }
            is ScreenState.Refreshed -> {
                2131886363
            }
            is ScreenState.Paused -> {
                R.string.mdm_error_ldap
            }
            is ScreenState.Resumed -> {
                R.string.mdm_error_not_found
            }
            is ScreenState.Stopped -> {
                2131886367
            }
            is ScreenState.Label -> {
                return ctx.getString(2131886369, details.value)
            }
            is ScreenState.Started -> {
                2131886370
            }
            is ScreenState.Timeout -> {
                R.string.mdm_error_ssl_handshake
            }
            is ScreenState.Updated -> {
                R.string.mdm_error_unauthorized
            }
            is ScreenState.Saved -> {
                return ctx.getString(2131886288, details.data)
            }
            is ScreenState.Loaded -> {
                return ctx.getString(2131886287, details.data)
            }
            is ScreenState.Finished -> {
                R.string.mdm_error_unknown_host
            }
            is ScreenState.Sent -> {
                return ctx.getString(2131886375, details.data)
            }
            is ScreenState.Initial -> {
                // Initial uses the general error_internal string rather than an mdm_error entry.
                R.string.error_internal
            }
            is ScreenState.Completed -> {
                2131886381
            }
        })
    }
}

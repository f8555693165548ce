package unnamed

import android.content.Context

/**
 * The when has no else branch, so every ErrorDetails case needs its own branch here, or it won't
 * compile.
 */
public class MdmErrorMessageMapper : ErrorDetailsMessageMapperApi {

    public override fun toErrorMessage(details: ErrorDetails, ctx: Context): String {
        // Most branches yield a resource id for the outer getString. Branches with data return
        // early instead, passing details.data as the format argument.
        return ctx.getString(when (details) {
            is ErrorDetails.Ready -> {
                R.string.mdm_error_bad_gateway
            }
            is ErrorDetails.Pending -> {
                R.string.mdm_error_bad_request
            }
            is ErrorDetails.Failed -> {
                R.string.mdm_error_connect_failed
            }
            is ErrorDetails.Succeeded -> {
                R.string.mdm_error_connection_io
            }
            is ErrorDetails.Cancelled -> {
                R.string.mdm_error_connect_timeout
            }
            is ErrorDetails.Message -> {
                return ctx.getString(2131886358, details.data)
            }
            is ErrorDetails.Idle -> {
                R.string.mdm_error_gateway_timeout
            }
            is ErrorDetails.Text -> {
                return ctx.getString(2131886361, details.data)
            }
            is ErrorDetails.Closed -> {
                R.string.mdm_error_internal
            }
            is ErrorDetails.Opened -> {
                2131886373
            }
            is ErrorDetails.Refreshing -> {
                2131886364
            }
            is ErrorDetails.Refreshed -> {
                2131886363
            }
            is ErrorDetails.Paused -> {
                R.string.mdm_error_ldap
            }
            is ErrorDetails.Resumed -> {
                R.string.mdm_error_not_found
            }
            is ErrorDetails.Stopped -> {
                2131886367
            }
            is ErrorDetails.Label -> {
                return ctx.getString(2131886369, details.data)
            }
            is ErrorDetails.Started -> {
                2131886370
            }
            is ErrorDetails.Timeout -> {
                R.string.mdm_error_ssl_handshake
            }
            is ErrorDetails.Updated -> {
                R.string.mdm_error_unauthorized
            }
            is ErrorDetails.Saved -> {
                return ctx.getString(2131886288, details.data)
            }
            is ErrorDetails.Loaded -> {
                return ctx.getString(2131886287, details.data)
            }
            is ErrorDetails.Finished -> {
                R.string.mdm_error_unknown_host
            }
            is ErrorDetails.Sent -> {
                return ctx.getString(2131886375, details.data)
            }
            is ErrorDetails.Initial -> {
                R.string.error_internal
            }
            is ErrorDetails.Completed -> {
                2131886381
            }
        })
    }
}

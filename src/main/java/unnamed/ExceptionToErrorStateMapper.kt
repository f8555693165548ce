/*
 * Translates a caught Throwable into a single ScreenState through one when expression on its
 * runtime type. Most branches return a state that takes no arguments. A few branches copy data out
 * of the exception. The six LDAP exception types all collapse into ScreenState.Paused, so a caller
 * holding only the state cannot tell which LDAP failure happened. Adding an exception type means
 * adding a branch here; until then, that type falls into the else branch.
 */
package unnamed

import ru.nortezo.mcc.mdm.domain.model.exception.BadGatewayException
import ru.nortezo.mcc.mdm.domain.model.exception.BadRequestException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectFailedException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.ConnectionIoException
import ru.nortezo.mcc.mdm.domain.model.exception.DataValidationException
import ru.nortezo.mcc.mdm.domain.model.exception.GatewayTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.model.exception.InternalServerError
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestFormatException
import ru.nortezo.mcc.mdm.domain.model.exception.InvalidRequestHeaderException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapAuthUnknownErrorException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapConnectionException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapNoUserOrPasswordException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapNumberLoginsException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapUserLockedException
import ru.nortezo.mcc.mdm.domain.model.exception.LdapUserNotImportedException
import ru.nortezo.mcc.mdm.domain.model.exception.NotFoundException
import ru.nortezo.mcc.mdm.domain.model.exception.RequestTimeoutException
import ru.nortezo.mcc.mdm.domain.model.exception.RequiredDataNotFoundException
import ru.nortezo.mcc.mdm.domain.model.exception.ServiceUnavailableException
import ru.nortezo.mcc.mdm.domain.model.exception.SslHandshakeException
import ru.nortezo.mcc.mdm.domain.model.exception.UnauthorizedException
import ru.nortezo.mcc.mdm.domain.model.exception.UnexpectedDbResponseException
import ru.nortezo.mcc.mdm.domain.model.exception.UnexpectedResponseException
import ru.nortezo.mcc.mdm.domain.model.exception.UniqueIdDuplicateAttemptException
import ru.nortezo.mcc.mdm.domain.model.exception.UnknownHostAddressException
import ru.nortezo.mcc.mdm.domain.model.exception.UnknownResponseError

/**
 * Maps domain exceptions to ScreenState values. Any Throwable not listed, including unrelated
 * runtime exceptions, becomes ScreenState.Initial.
 */
internal class ExceptionToErrorStateMapper : ExceptionMapper {

    /**
     * Six branches carry data from the exception. DataValidationException, IdentifierException,
     * RequiredDataNotFoundException, UnexpectedResponseException and UnexpectedDbResponseException
     * pass entity.detail through unchanged. UnknownResponseError passes its code as text, so a
     * code of 404 becomes the string "404". Which state wraps the text (Message, Text, Label,
     * Saved, Loaded or Sent) is the only thing that tells these cases apart.
     */
    override fun map(entity: Throwable): ScreenState {
        // Branches are tested in the order written. If one listed exception type extends another,
        // an instance of the subtype takes whichever of the two branches comes first. Reordering
        // branches can therefore change the result for such a subtype without any compile error.
        return when (entity) {
            is BadGatewayException -> ScreenState.Ready
            is BadRequestException -> ScreenState.Pending
            is ConnectFailedException -> ScreenState.Failed
            is ConnectionIoException -> ScreenState.Cancelled
            is ConnectTimeoutException -> ScreenState.Succeeded
            is DataValidationException -> ScreenState.Message(entity.detail)
            is GatewayTimeoutException -> ScreenState.Idle
            is IdentifierException -> ScreenState.Text(entity.detail)
            is InternalServerError -> ScreenState.Closed
            is UniqueIdDuplicateAttemptException -> ScreenState.Opened
            is InvalidRequestHeaderException -> ScreenState.Refreshing
            is InvalidRequestFormatException -> ScreenState.Refreshed
            is LdapConnectionException, is LdapNumberLoginsException,
            is LdapAuthUnknownErrorException, is LdapNoUserOrPasswordException,
            is LdapUserNotImportedException, is LdapUserLockedException -> ScreenState.Paused
            is NotFoundException -> ScreenState.Resumed
            is RequestTimeoutException -> ScreenState.Stopped
            is RequiredDataNotFoundException -> ScreenState.Label(entity.detail)
            is ServiceUnavailableException -> ScreenState.Started
            is SslHandshakeException -> ScreenState.Timeout
            is UnauthorizedException -> ScreenState.Updated
            is UnexpectedResponseException -> ScreenState.Saved(entity.detail)
            is UnexpectedDbResponseException -> ScreenState.Loaded(entity.detail)
            is UnknownHostAddressException -> ScreenState.Finished
            is UnknownResponseError -> ScreenState.Sent(entity.code.toString())
            else -> ScreenState.Initial
        }
    }
}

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
 * Maps domain exceptions to ErrorState values. Any Throwable not listed, including unrelated
 * runtime exceptions, becomes ErrorState.Initial.
 */
internal class ExceptionToErrorStateMapper : ExceptionMapper {

    override fun map(entity: Throwable): ErrorState {
        // Branches are tested top to bottom and the first matching type wins, so order matters
        // wherever one listed exception extends another. All six Ldap exceptions collapse into
        // Paused, so callers cannot tell them apart. Five types pass their getDetail() text on.
        // UnknownResponseError passes its code as text, so a code of 503 becomes "503".
        return when (entity) {
            is BadGatewayException -> ErrorState.Ready
            is BadRequestException -> ErrorState.Pending
            is ConnectFailedException -> ErrorState.Failed
            is ConnectionIoException -> ErrorState.Cancelled
            is ConnectTimeoutException -> ErrorState.Succeeded
            is DataValidationException -> ErrorState.Message(entity.getDetail())
            is GatewayTimeoutException -> ErrorState.Idle
            is IdentifierException -> ErrorState.Text(entity.getDetail())
            is InternalServerError -> ErrorState.Closed
            is UniqueIdDuplicateAttemptException -> ErrorState.Opened
            is InvalidRequestHeaderException -> ErrorState.Refreshing
            is InvalidRequestFormatException -> ErrorState.Refreshed
            is LdapConnectionException, is LdapNumberLoginsException,
            is LdapAuthUnknownErrorException, is LdapNoUserOrPasswordException,
            is LdapUserNotImportedException, is LdapUserLockedException -> ErrorState.Paused
            is NotFoundException -> ErrorState.Resumed
            is RequestTimeoutException -> ErrorState.Stopped
            is RequiredDataNotFoundException -> ErrorState.Label(entity.getDetail())
            is ServiceUnavailableException -> ErrorState.Started
            is SslHandshakeException -> ErrorState.Timeout
            is UnauthorizedException -> ErrorState.Updated
            is UnexpectedResponseException -> ErrorState.Saved(entity.getDetail())
            is UnexpectedDbResponseException -> ErrorState.Loaded(entity.getDetail())
            is UnknownHostAddressException -> ErrorState.Finished
            is UnknownResponseError -> ErrorState.Sent(entity.getCode().toString())
            else -> ErrorState.Initial
        }
    }
}

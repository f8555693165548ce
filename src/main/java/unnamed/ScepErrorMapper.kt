/*
 * Turns a SCEP failure into the error callers report: a transport failure anywhere in the cause
 * chain becomes a message carrying the configured server URL, client, message-coding, transaction
 * and config exceptions are rewrapped with their text, and anything else is returned unchanged.
 */
package unnamed

import org.jscep.client.ClientException
import org.jscep.message.MessageDecodingException
import org.jscep.message.MessageEncodingException
import org.jscep.transaction.TransactionException
import org.jscep.transport.TransportException
import ru.nortezo.mcc.scep.model.ScepServerConfig

class ScepErrorMapper : ScepExceptionMapper {
    override fun map(error: Throwable, scepServerConfig: ScepServerConfig): Throwable {
        val exception: Throwable = error

        // Looks for a transport failure anywhere in the cause chain
        var isTransportException = false
        var current: Throwable? = exception
        while (current != null) {
            if (current is TransportException) {
                isTransportException = true
                break
            }
            current = current.cause
        }

        // The transport check wins, so a ClientException caused by a TransportException gets the
        // server-URL form.
        return if (isTransportException) {
            MonitorMessageException2("$exception, server address = ${scepServerConfig.connection.serverUrl}")
        } else if (exception is ClientException || exception is MessageDecodingException || exception is MessageEncodingException || exception is TransactionException || exception is MonitorConfigException) {
            MonitorMessageException(exception.toString())
        } else {
            exception
        }
    }
}

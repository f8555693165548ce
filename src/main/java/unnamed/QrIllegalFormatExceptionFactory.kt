/*
 * A no-argument function object that returns a new QrIllegalFormatException on every call.
 */
package unnamed

object QrIllegalFormatExceptionFactory : () -> ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException {
    override fun invoke(): ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException {
        return ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException()
    }
}

/*
 * Reports a failure to the owning controller: each throwable is mapped to error details and posted
 * as a data-processing error result with fast synchronisation off.
 */
package unnamed

internal class ErrorReportingLambda2(
        private val owner: ErrorHandlingController
    ) : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            ErrorHandlingController.postResult(
                owner,
                ActionResult.ErrorResult(
                    ActionType.DATA_PROCESSING,
                    owner.exceptionToErrorDetailsMapper.map(throwable),
                    fastSynchronizationState = false
                )
            )
        }
    }

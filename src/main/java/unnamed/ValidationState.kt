/*
 * Validation is either idle or an error listing the failing input fields.
 */
package unnamed

// Stato di validazione
sealed class ValidationState {
    object Idle: ValidationState()
    data class Error(val fields: List<InputErrorType> = emptyList()): ValidationState()
}

/*
 * Sealed outcome type: Success holds an Int code, Failure holds the Throwable.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

sealed class ProvisionResult {
    data class Success(val resultCode: Int) : ProvisionResult()
    data class Failure(val error: Throwable) : ProvisionResult()
}

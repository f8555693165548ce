/*
 * Unchecked exception with no message or cause; only its type tells callers what failed.
 */
package ru.nortezo.mcc.policies.domain.model

class OtaUpdateComponentsNotFoundException : RuntimeException()

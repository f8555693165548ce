package ru.nortezo.mcc.policies.domain.model

/**
 * Type of policy
 */
enum class PolicyType {

    /**
     * A password
     */
    PASSWORD,

    /**
     * A restriction
     */
    RESTRICTION
}

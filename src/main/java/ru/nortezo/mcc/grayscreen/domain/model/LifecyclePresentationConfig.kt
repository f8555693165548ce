/*
 * Holds four presentation flags; only skipping on server errors defaults to on.
 */
package ru.nortezo.mcc.grayscreen.domain.model

data class LifecyclePresentationConfig(
    val allowSkipOnServerErrors: Boolean = true,
    val initiatedByUser: Boolean = false,
    val launchInBackground: Boolean = false,
    val inKme: Boolean = false
)

/*
 * Lists the strategies for choosing which framework API implementation to use.
 */
package ru.nortezo.mcc.dependency.domain.model

enum class FrameworkApiResolutionStrategy {
    MOST_SUITABLE,
    PREFER_KNOX,
    PREFER_KNOX_PREMIUM,
    PREFER_ANDROID_ENTERPRISE,
    PREFER_SYSTEM,

    PREFER_ZEBRA,
}

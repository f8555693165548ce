/*
 * Restrictions held in KioskLockSettings.kioskRestrictions; STAY_AWAKE_WHILE_CHARGING is the only
 * constant.
 */
package ru.nortezo.mcc.screenlock.domain.model

enum class KioskRestriction {
    STAY_AWAKE_WHILE_CHARGING
}

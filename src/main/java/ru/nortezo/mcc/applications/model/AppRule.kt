/*
 * Rule for one app: its type, deploy location, identity, version, stored apk and icon ids, plus
 * install, enable and removal flags.
 */
package ru.nortezo.mcc.applications.model

import ru.nortezo.mcc.configuration.model.DeployLocation

data class AppRule(
        val appRuleType: AppRuleType,
        val deployLocation: DeployLocation,
        val uid: String,
        val name: String,
        val versionName: String,
        val versionCode: Int,
        val apkId: Int,
        val iconId: Int,
        val mustBeInstalled: Boolean?,
        val mustBeEnabled: Boolean?,
        val removeOnControlOff: Boolean,
        val ignoreBatteryOptimizations: Boolean?
        )

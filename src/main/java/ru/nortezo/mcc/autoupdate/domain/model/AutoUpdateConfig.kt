/*
 * Pairs an optional app version with an update location string.
 */
package ru.nortezo.mcc.autoupdate.domain.model

import ru.nortezo.mcc.applications.model.AppVersion

class AutoUpdateConfig(val appVersion: AppVersion?, val url: String)

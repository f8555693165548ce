package ru.nortezo.mcc.app.di.module

import unnamed.BaseGlideModule

/**
 * Adds nothing of its own. All behaviour comes from BaseGlideModule.
 */
class MonitorGlideModule : BaseGlideModule()

package ru.nortezo.mcc.app.di.module

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds nothing of its own. All behaviour comes from AppGlideModule.
 */
class MonitorGlideModule : AppGlideModule()

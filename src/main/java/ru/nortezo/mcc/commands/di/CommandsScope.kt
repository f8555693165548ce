/*
 * Runtime-retained annotation with no members, placed on CommandsComponent.
 */
package ru.nortezo.mcc.commands.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class CommandsScope

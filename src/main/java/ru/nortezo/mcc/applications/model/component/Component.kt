/*
 * Pair of package name and class name for an app component, compared by value.
 */
package ru.nortezo.mcc.applications.model.component

data class Component(val packageName: String, val className: String)

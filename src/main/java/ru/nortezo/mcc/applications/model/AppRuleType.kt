/*
 * Rule types, each tied to the string value held in v.
 */
package ru.nortezo.mcc.applications.model

enum class AppRuleType(val v: String) {
    CORPORATE("corporate"), PUBLIC("incorporate")
}

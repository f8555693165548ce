/*
 * Categories an app can be put in; only browser exists.
 */
package ru.nortezo.mcc.applications.model

enum class AppCategory {
    BROWSER
}

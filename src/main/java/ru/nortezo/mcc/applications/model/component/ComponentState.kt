/*
 * Enum of three component states: DEFAULT, ENABLED and DISABLED.
 */
package ru.nortezo.mcc.applications.model.component

enum class ComponentState {
    DEFAULT,
    ENABLED,
    DISABLED
}

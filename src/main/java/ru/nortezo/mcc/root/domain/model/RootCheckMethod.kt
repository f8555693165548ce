/*
 * Lists the two root check methods that a RootCheckConfig can hold.
 */
package ru.nortezo.mcc.root.domain.model

enum class RootCheckMethod {

    BUSY_BOX,

    SYSTEM_SIGNATURE,
}

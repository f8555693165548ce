/*
 * Holds one command outcome: permission names and grant codes as two separate lists, a dialog
 * result, or a wipe result.
 */
package ru.nortezo.mcc.grayscreen.domain.model

sealed class GrayScreenCommandResultData {
    data class Permissions(
        val permissions: List<String>,
        val grantResults: List<Int>
    ) : GrayScreenCommandResultData()

    data class Dialog(
        val result: DialogResult
    ) : GrayScreenCommandResultData()

    data class Wipe(
        val result: WipeDialogResult
    ) : GrayScreenCommandResultData()
}

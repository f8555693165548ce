package ru.nortezo.mcc.monitorui.presentation.model

sealed class Stage {
  object Idle : Stage()
  object Empty : Stage()
  object Loading : Stage()
  object Ready : Stage()
  object Finished : Stage()

  object Failed : Stage()

  /**
   * tab defaults to 0 when none is given.
   */
  data class Info(val tab: Int = 0) : Stage()

  data class SetUpByIdentifiers(val showImeiTexts: Boolean) : Stage()

  object Start : Stage()

  /** The set-up's next step: enrolment by server address and PIN. */
  object Next : Stage()

  /** The set-up was stopped: back to the idle screen. */
  object Stopped : Stage()

  /** Enrolment by a scanned QR code. */
  object ScanQr : Stage()
}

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
}

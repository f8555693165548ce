/*
 * Value holder for a profile characteristic, defaulting to type AppMgr and version 4.2.
 */
package unnamed

data class ZebraProfileCharacteristic(

  val type: String = "AppMgr",
  val version: String = "4.2",

)

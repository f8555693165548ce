/*
 * Takes no constructor arguments, so its message stays null.
 */
package ru.nortezo.mcc.common

class KnoxContainerNotFound : MonitorException()

/*
 * Takes no arguments; its message stays null from MonitorException's default.
 */
package ru.nortezo.mcc.common

class ActivityLaunchTimeoutException : MonitorException()

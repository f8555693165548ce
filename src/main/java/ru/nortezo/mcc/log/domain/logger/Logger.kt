/*
 * Declares a closeable log sink for plain lines and tagged directory entries.
 */
package ru.nortezo.mcc.log.domain.logger

import java.io.Closeable

interface Logger : Closeable {

    fun writeLine(message: String)

    fun writeEntry(dir: String, tag: String, isUserLocked: Boolean = false)

}

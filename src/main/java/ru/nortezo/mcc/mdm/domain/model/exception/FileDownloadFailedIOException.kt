/*
 * Extends RuntimeException outside the MdmServerException hierarchy, and its overridden message
 * defaults to null.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class FileDownloadFailedIOException(override val message: String? = null) : RuntimeException()

/*
 * Extends RuntimeException directly, so handlers for MdmServerException never catch it; message
 * overrides the Throwable one.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class FileDownloadFailedException(override val message: String? = null) : RuntimeException()

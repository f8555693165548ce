/*
 * Pairs an InputStream with a Long size, so readers get the content and its length together.
 */
package ru.nortezo.mcc.mdm.domain.model

import java.io.InputStream

data class FileResponse(
    val size: Long,
    val stream: InputStream,
)

package ru.nortezo.mcc.zip.domain.usecase

import java.io.File
import java.io.OutputStream

/**
 * Writes the files (directories with their contents) into one zip archive on the stream.
 */
interface ZipFilesUseCase {
    fun zip(files: List<File>, stream: OutputStream?)
}

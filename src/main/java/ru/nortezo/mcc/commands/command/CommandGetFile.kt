/*
 * Command that reads a checksum, file name and URL from the stream, validates them, downloads the
 * file, and shows a notification titled with the file name, with the command id as its message. A
 * missing or blank field yields errInvalidParam, and a download exception is mapped through
 * toErrorCode. fromStream must run before execute, because the fields start as null.
 */
package ru.nortezo.mcc.commands.command

import java.io.DataInputStream

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.notification.NotificationPresenter

import unnamed.CommandInjector
import unnamed.DownloadFileUseCase
import unnamed.LogDispatcher
import unnamed.toErrorCode

class CommandGetFile(
  header: CommandHeader,
) : Command(header) {

  init {
    CommandInjector.injectCommand(this)
  }

  lateinit var downloadFileUseCase: DownloadFileUseCase
  lateinit var notificationPresenter: NotificationPresenter
  private var fileChecksum: String? = null
  private var fileName: String? = null
  private var downloadUrl: String? = null

  override fun fromStream(dis: DataInputStream) {
    val list = ArrayList<String>(3)
    // Reads at most three fields separated by the unit separator, limiting the read to
    // header.length or 65536, whichever is smaller.
    readList(dis, list, 3, '\u001F', minOf(header.length, 65536))

    // With fewer fields, the remaining values stay null, and execute rejects them.
    if (list.size >= 1) {
      fileChecksum = list[0]
    }
    if (list.size >= 2) {
      fileName = list[1]
    }
    if (list.size >= 3) {
      downloadUrl = list[2]
    }

    LogDispatcher.instance.debug(TAG, "[fromStream] fileChecksum=$fileChecksum, fileName=$fileName, downloadUrl=$downloadUrl")
  }

  override fun execute(): CommandAck {
    LogDispatcher.instance.info(TAG, "[execute]")

    val fileChecksum = fileChecksum ?: return CommandAck(this, ErrorCodes.errInvalidParam)
    if (fileChecksum.isBlank()) return CommandAck(this, ErrorCodes.errInvalidParam)

    val fileName = fileName ?: return CommandAck(this, ErrorCodes.errInvalidParam)
    if (fileName.isBlank()) return CommandAck(this, ErrorCodes.errInvalidParam)

    val downloadUrl = downloadUrl ?: return CommandAck(this, ErrorCodes.errInvalidParam)
    if (downloadUrl.isBlank()) return CommandAck(this, ErrorCodes.errInvalidParam)

    runCatching {
      downloadFileUseCase.download(
        fileName = fileName,
        fileChecksum = fileChecksum,
        url = downloadUrl,
      )
    }.onFailure { return CommandAck(this, it.toErrorCode()) }

    // Reached only when the download did not throw.
    notificationPresenter.showTitledNotification(
      title = fileName,
      message = header.id.toString(),
    )

    return CommandAck(this)
  }

  private companion object {
    val TAG = CommandGetFile::class.java.simpleName
  }
}

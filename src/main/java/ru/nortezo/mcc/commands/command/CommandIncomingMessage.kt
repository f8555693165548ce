/*
 * Turns an incoming-message command into a row in the app's message store. fromStream runs first
 * and fills mcc, dataType and either text or file. For text it reads the body as UTF-8, and for
 * any other type it streams the body into a new file under the external Downloads directory.
 * execute then reads those fields: it checks that the companion package is installed, validates
 * the fields, resolves a caller contact for the mcc, inserts the message through MessagesContract
 * and deletes the file.
 */
package ru.nortezo.mcc.commands.command

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.BaseColumns
import android.provider.ContactsContract

import java.io.DataInputStream
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.commands.CommandHeader
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.telephony.framework.provider.MessagesContract
import ru.nortezo.mcc.telephony.framework.provider.MessagesContract.DataType

import unnamed.CheckIsAppInstalledUseCase
import unnamed.CommandInjector
import unnamed.ContactRecord
import unnamed.ContactSyncUtils
import unnamed.LogDispatcher

class CommandIncomingMessage(header: CommandHeader) : Command(header) {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var monitorInfo: MonitorInfo

    @Inject
    lateinit var checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase

    /**
     * Parsed state that fromStream writes and execute reads; all of it stays null until fromStream
     * has run.
     */
    private var text: String? = null
    private var mcc: String? = null
    private var file: File? = null
    private var dataType: DataType? = null

    /**
     * Injection happens at construction, so context is ready before fromStream needs it for the
     * external files directory.
     */
    init {
        CommandInjector.injectCommand(this)
    }

    override fun execute(): CommandAck {
        // runBlocking holds the calling thread until the suspend check returns; the paused flag is
        // passed along with the package name.
        if (!runBlocking {
                checkIsAppInstalledUseCase.execute(
                    SAFE_MESSAGES_PACKAGE_NAME,
                    monitorInfo.isPaused
                )
            }
        ) {
            LogDispatcher.instance.debug(
                TAG,
                "safemessages not installed, container = ${monitorInfo.isPaused}")
            // Checked before the fields are validated, so a missing package wins over bad
            // parameters.
            return CommandAck(this, ErrorCodes.errCommandNotFound)
        }

        // A message needs a known data type, a non-empty mcc, and a body as text or file.
        if (dataType == null || mcc!!.isEmpty() || text == null && file == null) {
            return CommandAck(this, ErrorCodes.errInvalidParam)
        }

        var callerContact: ContactRecord? = null
        // The local copy lets the compiler smart-cast mcc to non-null inside the block.
        val mcc = mcc
        if (mcc != null) {
            // Finds contact data rows of the app's own MIME type whose DATA1 equals the incoming
            // mcc.
            val query = context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null,
                "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.DATA1} = ?",
                arrayOf(MCC_CONTACT_MIME_TYPE, mcc),
                null
            )
            query?.let {
                if (it.moveToFirst()) {
                    do {
                        val rawContactIdStr = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID))
                        val query1 = context.contentResolver.query(
                            ContactsContract.RawContacts.CONTENT_URI, null,
                            "${ContactsContract.RawContacts._ID} = ?",
                            arrayOf(rawContactIdStr),
                            null
                        )
                        // Overwritten on each pass, so after the loop it holds the first match in
                        // the app's account, or else the last matching row.
                        callerContact = ContactSyncUtils.readContactByRawId(context, rawContactIdStr)
                        query1?.let { q ->
                            if (q.moveToFirst()) {
                                // Stop at the first contact that belongs to the app's own account
                                if (ACCOUNT_TYPE == q.getString(q.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))) {
                                    callerContact!!.inMccAccount = true
                                }
                            }
                            q.close()
                        }
                    } while (!callerContact!!.inMccAccount && it.moveToNext())
                }
                it.close()
            }
            // The profile fallback is reached only when no data row matched or the query returned
            // no cursor.
            if (callerContact == null) {
                // Fall back to the device owner's profile
                val profileQuery = context.contentResolver.query(
                    Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.RawContacts.Data.CONTENT_DIRECTORY),
                    null, null, null, BaseColumns._ID + " ASC")
                val ownerInfo = ContactSyncUtils.readContact(profileQuery)!!
                // mcc is parsed as an Int here and compared with the owner's mccValues; a
                // non-numeric mcc throws NumberFormatException.
                if (ownerInfo.mccValues.contains(mcc.toInt())) {
                    callerContact = ownerInfo
                }
            }
        }

        val message = ContentValues()
        message.put("mcc", this.mcc)
        text?.let {
            message.put("text", it)
        }
        file?.let {
            message.put("_data", it.absolutePath)
        }
        // The stored date is the command header's timestamp, not the time of insertion.
        message.put("date", header.timestamp)
        message.put("status", 1)
        message.put("dir", 1)
        message.put("dataType", dataType!!.code)
        if (callerContact != null) {
            // The display name comes from the contact's toString().
            message.put("name", callerContact.toString())
        }

        context.contentResolver.insert(MessagesContract.CONTENT_URI, message)
        // The file is deleted right after the insert that stored its absolute path in _data.
        file?.delete()

        return CommandAck(this)
    }

    override fun fromStream(dis: DataInputStream) {
        val mccAndDataType = ArrayList<String>(2)
        var bc = readList(dis, mccAndDataType, 2,
            '\u001f', min(header.length, MAX_READ_LEN))

        // With fewer than two fields, dataType stays null and mcc is not set.
        if (mccAndDataType.size < 2) {
            dataType = null
        } else {
            dataType = DataType.fromCode(mccAndDataType[1])
            mcc = mccAndDataType[0]
        }
        if (dataType == null) {
            text = null
        } else if (DataType.Text === dataType) {
            // Text takes all remaining bytes, for example 88 bytes when length is 100 and bc is
            // 12. Setting bc to length then leaves nothing to skip below.
            text = readUtf8(dis, header.length - bc)
            bc = header.length
        } else {
            val messageUri = MessagesContract.CONTENT_URI
            // Locale.US keeps the digits in the file name ASCII, and milliseconds keep names from
            // different calls apart.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US)
            val fileName = "in_" + dateFormat.format(Date()) + "." + dataType!!.extension
            file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        }

        var len = header.length
        // Bytes remain only for file bodies, or when the header fields were unparsable.
        if (len > bc) {
            if (file != null) {
                try {
                    file!!.createNewFile()
                    // The file is writable only by the owner but readable by everyone.
                    file!!.setWritable(true, true)
                    file!!.setReadable(true, false)
                    readFile(dis, file!!, header.length - bc)
                } catch (e: FileNotFoundException) {
                    LogDispatcher.instance.debug(TAG, e.javaClass.toString() + ": " + e.message)
                    // On failure the body is cleared and the rest of the payload is skipped, so
                    // the stream is consumed up to header.length.
                    text = null
                    file = null
                    len = header.length
                    skip(dis, len - bc)
                }
            } else {
                skip(dis, len - bc)
            }
        } else {
            // A non-text type with no body leaves file null, so execute rejects it with
            // errInvalidParam.
            file = null
        }

        LogDispatcher.instance.debug(TAG, "type: $dataType, text: $text")
    }

    companion object {
        private const val TAG = "CommandIncomingMessage"

        private const val SAFE_MESSAGES_PACKAGE_NAME = "ru.nortezo.mcc.safemessages"

        private const val MCC_CONTACT_MIME_TYPE = "vnd.android.cursor.item/ru.nortezo.mcc.contacts"

        private const val ACCOUNT_TYPE = "ru.nortezo.mcc"

        private const val MAX_READ_LEN = 65536
    }
}

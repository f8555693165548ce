package ru.nortezo.mcc.telephony

import android.content.ContentValues
import android.content.Intent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.telephony.framework.provider.MessagesContract
import ru.nortezo.mcc.telephony.framework.provider.MessagesProvider

/**
 * Other apps write messages through the provider: outgoing ones are queued as commands for
 * the server, an incoming one is broadcast; an update of more than the status is refused; the
 * server's ack sets the status of the message its command carried.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesProviderTest {

    private fun message(mcc: String, text: String, dir: Int, status: Int) = ContentValues().apply {
        put("mcc", mcc); put("text", text); put("dir", dir); put("status", status)
        put("dataType", "T"); put("date", 1700000000000L)
    }

    @Test
    fun messagesAreStoredQueuedAndBroadcast() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MessagesProvider::class.java, "ru.nortezo.mcc.messages.provider")
        val resolver = context.contentResolver
        val before = CommandQueue.size()

        val first = resolver.insert(MessagesContract.CONTENT_URI, message("101", "hello", 0, 0))!!
        resolver.insert(MessagesContract.CONTENT_URI, message("102", "привет", 0, 0))
        resolver.insert(MessagesContract.CONTENT_URI, message("103", "from server", 1, 1))
        assertEquals(before + 2, CommandQueue.size())

        val sent = shadowOf(context).broadcastIntents.single()
        assertEquals("ru.nortezo.mcc.messages.INCOMMING_MESSAGE_ACTION", sent.action)
        assertEquals(3L, sent.getLongExtra("messageId", -1))

        resolver.query(MessagesContract.CONTENT_URI, arrayOf("mcc", "cmd"), null, null, "_id").use {
            assertEquals(3, it!!.count)
            it.moveToFirst()
            assertEquals("101", it.getString(0))
            assertTrue(it.getLong(1) > 0)
            MessagesProvider.updateOnAck(context, it.getLong(1), 4)
        }
        resolver.query(first, arrayOf("status"), null, null, null).use {
            it!!.moveToFirst()
            assertEquals(3, it.getInt(0))
        }

        val wrongUpdate = runCatching {
            resolver.update(first, ContentValues().apply { put("status", 2); put("text", "x") }, null, null)
        }
        assertTrue(wrongUpdate.exceptionOrNull() is IllegalArgumentException)
        // The queue is static: the next test's connection starts with it empty.
        CommandQueue.clear(context)
    }

    @Test
    fun deletedMessagesLoseTheirDataFiles() {
        val context = RuntimeEnvironment.getApplication()
        val provider = Robolectric.setupContentProvider(MessagesProvider::class.java, "ru.nortezo.mcc.messages.provider")
        val photo = File(context.cacheDir, "photo.jpg").apply { writeText("photo") }
        val uri = context.contentResolver.insert(MessagesContract.CONTENT_URI,
            message("104", "", 1, 1).apply { put("dataType", "J"); put("_data", photo.path) })!!
        val dataFile = provider.getDataFile(uri.lastPathSegment!!)
        assertTrue(dataFile.exists())

        assertEquals(1, context.contentResolver.delete(MessagesContract.CONTENT_URI, "mcc = ?", arrayOf("104")))
        assertFalse(dataFile.exists())
    }
}

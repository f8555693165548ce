package ru.nortezo.mcc.commands

import android.accounts.AccountManager
import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.HostContacts
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.ADDRESS_BOOK
import ru.nortezo.mcc.telephony.framework.provider.MessagesProvider
import ru.nortezo.mcc.unusedCertificateParser
import unnamed.SocketServerConnection

/**
 * The address book command through the agent's connection to the stand-in server: CommandAddressBook replaces the app
 * account's contacts with the payload's records and renames the cached message senders.
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookCommandTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private lateinit var contacts: HostContacts
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        contacts = Robolectric.setupContentProvider(HostContacts::class.java, ContactsContract.AUTHORITY)
        // The device's own mcc id (7): the record holding it is the owner's profile.
        connection = agentConnection(context, server, unusedCertificateParser())
        connection.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
    }

    /** Records joined by GS, fields by RS, list items by US. */
    private fun book(vararg records: List<String>) =
        records.joinToString("\u001d") { it.joinToString("\u001e") }.toByteArray()

    @Test
    fun replacesTheAccountsContactsAndRenamesSenders() {
        // Senders cached by earlier incoming messages: one mcc, two mccs (one the server's, 1), an unknown one.
        MessagesProvider.DbHelper(context).writableDatabase.use { db ->
            for (mcc in listOf("4711", "4712\u001f1", "999")) db.insert("Messages", null, ContentValues().apply { put("mcc", mcc) })
        }
        val anna = listOf("101", "v1", "Anna", "Petrova", "", "", "", "4711", "+79001112233\u001f2", "", "anna@corp.ru\u001f2", "Nortezo", "Engineer", "IT", "Sales")
        val boris = listOf("102", "v1", "Boris", "Ivanov", "", "", "", "4712", "+79004445566\u001f3", "4712\u001f1", "", "", "", "", "Sales")
        val owner = listOf("103", "v1", "Ivan", "Sidorov", "", "", "", "7", "", "", "", "", "", "", "")
        // A record whose source id is no number: skipped, the others applied.
        val broken = listOf("10x", "v1", "Olga", "Orlova", "", "", "", "4713", "", "", "", "", "", "", "")
        server.send(ADDRESS_BOOK, 110, book(anna, broken, boris, owner))
        assertEquals(0, server.awaitAck(110).error)

        assertTrue(AccountManager.get(context).getAccountsByType("ru.nortezo.mcc").any { it.name == "mcc" })
        assertEquals(listOf(listOf("101", "Anna"), listOf("102", "Boris")), contacts.rows(
            "SELECT r.sourceid, d.data2 FROM t_raw_contacts r JOIN t_data d ON d.raw_contact_id = r._id " +
                "WHERE d.mimetype = '${ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}' ORDER BY r.sourceid"))
        assertEquals(listOf(listOf("103", "Ivan")), contacts.rows(
            "SELECT r.sourceid, d.data2 FROM t_profile_raw_contacts r JOIN t_profile_data d ON d.raw_contact_id = r._id " +
                "WHERE d.mimetype = '${ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}'"))
        assertEquals(listOf(listOf("Sales")), contacts.rows("SELECT title FROM t_groups"))
        assertEquals(2, contacts.rows("SELECT * FROM t_data WHERE mimetype = '${ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}'").size)
        assertEquals(listOf(listOf("+79001112233", "2"), listOf("+79004445566", "3")),
            contacts.rows("SELECT data1, data2 FROM t_data WHERE mimetype = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}' ORDER BY data1"))
        assertEquals(listOf("Anna Petrova", "Boris Ivanov, ZSE", "Неизвестный контакт"),
            MessagesProvider.DbHelper(context).readableDatabase.use { db ->
                db.query("Messages", arrayOf("name"), null, null, null, null, "_id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            })

        // The next book drops Anna: her raw contact goes; Boris, unchanged, stays as he is.
        server.send(ADDRESS_BOOK, 111, book(boris, owner))
        assertEquals(0, server.awaitAck(111).error)
        assertEquals(listOf(listOf("102")), contacts.rows("SELECT sourceid FROM t_raw_contacts"))
    }
}

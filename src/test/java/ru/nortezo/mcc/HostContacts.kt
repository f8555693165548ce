package ru.nortezo.mcc

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract

/**
 * The platform's contacts provider on the host: its tables in memory, a table per path ("profile/data", "groups/3"),
 * their columns typed as on a device (ids integers, data columns text).
 */
class HostContacts : ContentProvider() {
    lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (t in listOf("raw_contacts", "profile_raw_contacts"))
            db.execSQL("CREATE TABLE t_$t (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, sourceid TEXT, sync1 TEXT, deleted INTEGER DEFAULT 0)")
        for (t in listOf("data", "profile_data"))
            db.execSQL("CREATE TABLE t_$t (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT)")
        // As on a device, the profile's ids lie in their own range.
        for (t in listOf("profile_raw_contacts", "profile_data"))
            db.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('t_$t', ${ContactsContract.Profile.MIN_ID})")
        db.execSQL("CREATE TABLE t_groups (_id INTEGER PRIMARY KEY, title TEXT, account_type TEXT, account_name TEXT)")
        db.execSQL("CREATE TABLE t_settings (account_name TEXT, account_type TEXT, ungrouped_visible INTEGER)")
        return true
    }
    private fun id(uri: Uri) = uri.lastPathSegment!!.takeIf { s -> s.all(Char::isDigit) }
    private fun table(uri: Uri) = "t_" + uri.pathSegments.filter { it != id(uri) }.joinToString("_")
    private fun where(uri: Uri, s: String?) = id(uri)?.let { "_id = $it" } ?: s
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        db.query(table(uri), p, where(uri, s), a, null, null, o)
    override fun insert(uri: Uri, v: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(table(uri), null, v))
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = db.update(table(uri), v, where(uri, s), a)
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = db.delete(table(uri), where(uri, s), a)
    override fun getType(uri: Uri) = null
    fun rows(sql: String) = db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); (0 until c.columnCount).map(c::getString) } }
}

package ru.nortezo.mcc.commands.command;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.nortezo.mcc.App;
import ru.nortezo.mcc.R;
import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.events.domain.model.ErrorCodes;
import ru.nortezo.mcc.telephony.framework.provider.MessagesProvider;

import unnamed.AppComponentHolder;
import unnamed.ContactRecord;
import unnamed.ContactSyncUtils;
import unnamed.Logger2;

/**
 * Replaces the raw contacts of the app's own "mcc" account with the records in the payload. It
 * then rewrites the cached sender names in the Messages table from the same records.
 */
public class CommandAddressBook extends Command {

    private final static String TAG = "CommandAddressBook";
    /**
     * Stays null until fromStream parses the payload, and is set back to null when parsing fails.
     * On null, execute returns an error ack and changes nothing.
     */
    public List<ContactRecord> contacts;

    public CommandAddressBook(CommandHeader header) {
        super(header);
        AppComponentHolder.instance.buildCommandsComponent().inject(this);
        contacts = null;
    }

    @Override
    public void fromStream(DataInputStream in) throws IOException {
        String[] fields = readUtf8(in, header.length).split("\u001D", -1);
        int count = fields.length;
        // Only one trailing empty piece is dropped. An empty payload splits into [""], which gives
        // an empty list rather than null.
        if (fields[count-1].isEmpty()) {
            count--;
        }
        contacts = new ArrayList<>(count);
        try {
            for(int i = 0; i < count; i++)
            {
                // A record that ContactRecord rejects is logged and skipped, so one bad record
                // does not cancel the others.
                try {
                    ContactRecord record = new ContactRecord(fields[i].split("\u001E", -1), monitorConfigRepository.getKitId());
                    contacts.add(record);
                } catch (IllegalArgumentException e) {
                    Logger2.console.warning(TAG, e.getMessage() + " - " + fields[i]);
                }
            }
            Logger2.console.debug(TAG, "Contacts count: " + contacts.size());
        } catch (RuntimeException e) {

            // Any other runtime failure discards the whole list, so execute will return an error
            // ack.
            Logger2.console.error(TAG, e.toString());
            contacts = null;
        }

    }

    @Inject
    public MonitorConfigRepository monitorConfigRepository;

    @Override
    public CommandAck execute() {

        if (contacts == null) {
            return new CommandAck(this, ErrorCodes.errInvalidParam);
        }

        final Context context = App.Companion.getContext();

        // Create the app's contacts account and make its ungrouped contacts visible
        final String accountName = "mcc";
        final String accountType = "ru.nortezo.mcc";
        final Account account = new Account(accountName, accountType);
        final AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists. The visibility
        // setting is therefore written only when the account is first created.
        if (accountManager.addAccountExplicitly(account, null, new Bundle())) {
            ContentValues cv = new ContentValues(2);
            cv.put(ContactsContract.Settings.ACCOUNT_NAME, accountName);
            cv.put(ContactsContract.Settings.ACCOUNT_TYPE, accountType);
            cv.put(ContactsContract.Settings.UNGROUPED_VISIBLE, 1);
            context.getContentResolver().insert(ContactsContract.Settings.CONTENT_URI, cv);
        }

        List<ContactRecord> contactList = contacts;

        List<ContactRecord> contactsWithMccIds;
        // Holds the raw contacts of this account that are currently on the device.
        HashMap<Long, ContactRecord> uniqueContacts = new HashMap<>(); // key -- rawContactId
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        HashMap<String, Integer> existingGroupMap = new HashMap<>(); // key: group title
        HashSet<Integer> existingGroupIds = new HashSet<>();
        HashSet<Integer> activeGroupIds = new HashSet<>();

        ContentResolver resolver = context.getContentResolver();

        // Load existing groups
        {
            Uri uri = ContactsContract.Groups.CONTENT_URI;
            // Only groups of this app's account are read here. Groups of other accounts are
            // handled near the end.
            String selection = ContactsContract.Groups.ACCOUNT_TYPE + " == ? AND " + ContactsContract.Groups.ACCOUNT_NAME + " == ?";
            String[] selectionArgs = {accountType, accountName};
            Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));
                    String s = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
                    // If two groups share a title, the later row wins the map entry, but both ids
                    // still go into existingGroupIds.
                    existingGroupMap.put(s, id);
                    existingGroupIds.add(id);
                }
                cursor.close();
            }
        }

        // Determine HashSet of new and active groups
        for (ContactRecord r : contactList) {

            String groupTitle = r.getGroupTitle();

            if (TextUtils.isEmpty(groupTitle)) {
                continue;
            }

            Integer intId = existingGroupMap.get(groupTitle);
            if (intId == null) {
                // Add group
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI)
                        .withValue(ContactsContract.Groups.TITLE, groupTitle)
                        .withValue(ContactsContract.Groups.ACCOUNT_TYPE, accountType)
                        .withValue(ContactsContract.Groups.ACCOUNT_NAME, accountName)
                        .build());
                // -1 marks a title already queued for insertion, so a title shared by many records
                // produces one insert. Later hits add -1 to activeGroupIds, which matches no
                // existing id.
                existingGroupMap.put(groupTitle, -1);
            } else {
                activeGroupIds.add(intId);
            }
        }

        // Remove unused groups
        for (Integer id : existingGroupIds) {
            if (!activeGroupIds.contains(id)) {
                ops.add(ContentProviderOperation
                        .newDelete(ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, id)
                                .buildUpon()
                                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                                .build())
                        .build());
            }
        }

        // Update groups
        try {
            // A failed batch is only logged. The reload below then sees whatever groups actually
            // exist.
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            String s = e.toString();
            Logger2.console.debug("ContactUtils", s);
        }

        // Reload existing groups
        {
            Uri uri = ContactsContract.Groups.CONTENT_URI;
            String selection = ContactsContract.Groups.ACCOUNT_TYPE + " == ? AND " + ContactsContract.Groups.ACCOUNT_NAME + " == ?";
            String[] selectionArgs = {accountType, accountName};
            Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);

            // The reload gives newly inserted groups their real ids and drops the -1 placeholders.
            existingGroupMap = new HashMap<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));
                    String s = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
                    existingGroupMap.put(s, id);
                }
                cursor.close();
            }
        }

        // Update list of contact groups
        for (ContactRecord r : contactList) {

            String groupTitle = r.getGroupTitle();

            if (TextUtils.isEmpty(groupTitle)) {
                continue;
            }

            // A group whose insert failed is absent from the map, so the record simply gets no
            // membership for it.
            Integer intId = existingGroupMap.get(groupTitle);
            if (intId != null) {
                r.groupIds.add(intId);
            }
        }


        // Raw contacts are read from both the ordinary store and the profile store. isProfile
        // records which store a row came from.
        final Uri[] ContactsUri = new Uri[]{
                ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI};
        for (Uri uri : ContactsUri) {
            String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?";
            String[] selectionArgs = {accountType, accountName};
            Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactRecord e = new ContactRecord();
                    e.rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                    e.sourceId = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID));
                    e.syncKey = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.SYNC1));
                    e.isProfile = TextUtils.equals(uri.toString(), ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI.toString());
                    e.deleted = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.DELETED));
                    uniqueContacts.put(e.rawContactId, e);
                }
                cursor.close();
            }
        }

        final Uri[] DataUri = new Uri[]{
                ContactsContract.Data.CONTENT_URI,
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY)
        };

        for (Uri uri : DataUri) {
            // Data rows of all accounts are read, and rows whose raw contact is not in
            // uniqueContacts are skipped. Ordering by _id fixes the order in which multi-valued
            // rows are collected.
            Cursor cursor = resolver.query(uri, null, null, null, "_id ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

                    ContactRecord e = uniqueContacts.get(rawContactId);

                    if (e == null) {
                        continue;
                    }

                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));

                    // Each handled MIME type fills record fields and keeps the data row _id next
                    // to them. ContactSyncUtils gets both.
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        e.givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        e.familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                        e.middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                        e.prefix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                        e.suffix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                        e.dataId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
                    } else if ("vnd.android.cursor.item/ru.nortezo.mcc.contacts".equals(mimeType)) {
                        int mccId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                        e.mccValues.add(mccId);
                        e.mccDataIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
                    } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        ContactRecord.PhoneEntry entry = new ContactRecord.PhoneEntry();
                        entry.number = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                        entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                        e.phones.add(entry);
                        e.phoneDataIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
                    } else if ("vnd.android.cursor.item/ru.nortezo.mcc.safesip".equals(mimeType)) {
                        ContactRecord.SafeSipEntry entry = new ContactRecord.SafeSipEntry();
                        entry.number = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
                        entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                        e.safeSips.add(entry);
                        e.safeSipDataIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
                    } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        ContactRecord.EmailEntry entry = new ContactRecord.EmailEntry();
                        entry.address = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                        entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                        e.emails.add(entry);
                        e.emailDataIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
                    } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        e.organizationName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                        e.organizationTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
                        e.organizationDepartment = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
                        e.organizationDataId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
                    } else if (ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        // Memberships in other accounts' groups are collected here too and are
                        // carried over to payload records later.
                        e.groupIds.add(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA1)));
                        e.groupDataIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
                    }
                }
                cursor.close();
            }
        }


        /* CONTACTS SYNCHRONIZER */


        ops.clear();
        // Collects the raw contact ids matched by some payload record. Every raw contact not in
        // this set is deleted after the loop.
        HashSet<Long> newProfiles = new HashSet<>();

        HashMap<Long, Long> bindSourceIds = new HashMap<>();
        SparseArray<Long> bindMccIds = new SparseArray<>();

        // Matching uses SOURCE_ID first. Only raw contacts with sourceId 0 are indexed by mcc id,
        // and a later raw contact with the same mcc id replaces an earlier one.
        for (Map.Entry<Long, ContactRecord> entry : uniqueContacts.entrySet()) {
            if (entry.getValue().sourceId != 0) {
                bindSourceIds.put(entry.getValue().sourceId, entry.getKey());
            } else {
                for (Integer integer : entry.getValue().mccValues) {
                    bindMccIds.put(integer, entry.getKey());
                }
            }
        }

        int inserted = 0;
        int updated = 0;
        int deleted = 0;
        for (ContactRecord r : contactList) {
            Uri uri = null;
            if (r.isProfile) {
                uri = ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI;
            } else {
                uri = ContactsContract.RawContacts.CONTENT_URI;
            }
            // A record is matched by source id, then by its first mcc id.
            Long rawContactId = bindSourceIds.get(r.sourceId);
            if (rawContactId == null) { // Attempting to bind mcc ids
                if (r.mccValues.size() >= 1) {
                    rawContactId = bindMccIds.get(r.mccValues.get(0));
                }
            }
            ContentProviderOperation.Builder b;
            // No match, or a match in the other store (profile versus ordinary), inserts a new raw
            // contact. The old one is then absent from newProfiles and gets deleted below.
            if (rawContactId == null || (uniqueContacts.get(rawContactId) != null && r.isProfile != uniqueContacts.get(rawContactId).isProfile)) {
                b = ContentProviderOperation.newInsert(uri);
                inserted++;
            } else {
                newProfiles.add(rawContactId);
                ContactRecord elem = uniqueContacts.get(rawContactId);
                // Same source id, equal SYNC1 and not flagged deleted counts as unchanged, so no
                // operation is queued.
                if (elem.sourceId == r.sourceId && TextUtils.equals(elem.syncKey, r.syncKey) && elem.deleted == 0) {
                    continue;
                }

                String whereDrop = ContactsContract.RawContacts._ID + " = ?";
                String whereDropArgs[] = new String[1];
                whereDropArgs[0] = Long.toString(rawContactId);
                b = ContentProviderOperation.newUpdate(uri).withSelection(whereDrop, whereDropArgs);
                updated++;
            }
            // Writing DELETED 0 brings back a raw contact that the provider had only flagged as
            // deleted.
            b.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.SOURCE_ID, r.sourceId)
                    .withValue(ContactsContract.RawContacts.SYNC1, r.syncKey)
                    .withValue(ContactsContract.RawContacts.DELETED, 0);

            ops.add(b.build());

            // Each operation is applied at once rather than collected into one large batch.
            try {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                ops.clear();
                Logger2.console.debug("ContactUtils", "Added rowContacts = " + inserted + ", updated rowContacts = " + updated + " for rowId " + rawContactId);
            } catch (RemoteException | OperationApplicationException e) {
                ops.clear();
                String s = e.toString();
                Logger2.console.debug("ContactUtils", s);
            }

        }

        for (Map.Entry<Long, ContactRecord> entry : uniqueContacts.entrySet()) {
            Uri uri = null;
            if (entry.getValue().isProfile) {
                uri = ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI;
            } else {
                uri = ContactsContract.RawContacts.CONTENT_URI;
            }
            long rawContactId = entry.getValue().rawContactId;
            // Raw contacts that no payload record matched are removed outright through the
            // sync-adapter flag.
            if (!newProfiles.contains(rawContactId)) {

                ContentProviderOperation.Builder b = ContentProviderOperation.newDelete(uri.buildUpon()
                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        .build())
                        .withSelection(ContactsContract.RawContacts._ID + " = ?", new String[]{ Long.toString(rawContactId)});
                ops.add(b.build());

                Logger2.console.debug("ContactUtils", "Delete row contact, rowId = " + rawContactId);
                deleted++;
            }
            try {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                ops.clear();
                Logger2.console.debug("ContactUtils", "deleted rowContacts = " + deleted);
            } catch (RemoteException | OperationApplicationException e) {
                ops.clear();
                String s = e.toString();
                Logger2.console.debug("ContactUtils", s);
            }
        }

        // Reload contacts with new identifiers
        {
            // The reload gives newly inserted raw contacts their ids. The int SOURCE_ID is widened
            // to long so it keys the map the same way as r.sourceId.
            Uri[] uris = new Uri[2];
            uris[0] = ContactsContract.RawContacts.CONTENT_URI;
            uris[1] = ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI;

            // key: sourceId
            bindSourceIds.clear();
            for (Uri uri : uris) {
                String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?";
                String[] selectionArgs = {accountType, accountName};
                Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                        int sourceId = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID));
                        bindSourceIds.put((long) sourceId, rawContactId);
                    }
                    cursor.close();
                }
            }
        }

        for (ContactRecord r : contactList) {
            // Each payload record takes the raw contact id stored under its source id.
            r.rawContactId = bindSourceIds.get(r.sourceId);
        }

        // Groups of other accounts
        SparseArray<String> s = new SparseArray<>();
        Cursor cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, null,
                ContactsContract.Groups.ACCOUNT_TYPE + " != ? OR " + ContactsContract.Groups.ACCOUNT_NAME + " != ?",
                new String[]{accountType, accountName}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                s.put(cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE)));
            }
            cursor.close();
        }

        // Memberships that an existing raw contact holds in other accounts' groups are copied to
        // the payload record with the same raw contact id. They are then part of the list given to
        // the data sync.
        for (Map.Entry<Long, ContactRecord> entry : uniqueContacts.entrySet()) {
            for (Integer integer : entry.getValue().groupIds) {
                if (s.get(integer) != null) {
                    for (ContactRecord contactRecord : contactList) {
                        if (contactRecord.rawContactId == entry.getValue().rawContactId) {
                            contactRecord.groupIds.add(integer);
                        }
                    }
                }
            }
        }

        ContactSyncUtils.syncContactData(contactList, uniqueContacts, context);

        List<ContactRecord> c = contacts;

        UriMatcher CommUriMatcher = MessagesProvider.uriMatcher;
        // All name updates happen in one transaction on the Messages database.
        SQLiteDatabase dbw = new MessagesProvider.DbHelper(context).getWritableDatabase();
        dbw.beginTransaction();

        {
            List<ContactRecord> filteredList = new ArrayList<>();
            for (ContactRecord r : c) {
                // Only records holding at least one mcc id can name a message sender.
                if (r.mccValues.size() > 0) {
                    filteredList.add(r);
                }
            }

            contactsWithMccIds = filteredList;
        }


        String id = BaseColumns._ID;
        String message = "mcc";
        Cursor cursor3 = dbw.query("Messages",
                null, null, null, null, null, null);
        int index = cursor3.getColumnIndex(message);
        int idIndex = cursor3.getColumnIndex(id);
        Logger2.console.debug("MessagesProvider", "Updating names for " + cursor3.getCount() + " messages");

        while (cursor3.moveToNext()) {
            ContentValues values = new ContentValues(1);

            String mccArray = cursor3.getString(index);
            String s2;

            // A null id list leaves the name null.
            if (mccArray == null) {
                s2 = null;
            } else {
                String[] m = mccArray.split("\u001F");
                StringBuilder b = new StringBuilder();
                for (String mccId : m) {
                    ContactRecord contact = null;
                    int mccIntId;
                    try {
                        mccIntId = Integer.parseInt(mccId);
                        // break leaves only the inner loop, so when several records hold the same
                        // id, the last one in the list wins.
                        for (ContactRecord record : contactsWithMccIds) {
                            for (Integer recordMccId : record.mccValues) {
                                if (recordMccId == mccIntId) {
                                    contact = record;
                                    break;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric id falls back to the contact_unknown string.
                        mccIntId = -1;
                    }
                    String name = null;
                    // Id 1 has its own fallback string. A non-empty display name from a matched
                    // record replaces either fallback.
                    if (1 == mccIntId) {
                        name = context.getString(R.string.contact_zse);
                    } else {
                        name = context.getString(R.string.contact_unknown);
                    }
                    if (b.length() > 0) {
                        b.append(", ");
                    }
                    if (contact != null) {
                        String displayName = contact.toString();
                        if (!TextUtils.isEmpty(displayName)) {
                            name = displayName;
                        }
                    }
                    b.append(name);
                }
                s2 = b.toString();
            }
            values.put("name", s2);
            dbw.update("Messages", values, id + " = ?",
                    new String[] { String.valueOf(cursor3.getString(idIndex)) });
        }
        cursor3.close();

        dbw.setTransactionSuccessful();
        dbw.endTransaction();
        dbw.close();

        return new CommandAck(this);
    }
}

/*
 * Writes contact records into the Android contacts provider and reads them back out.
 * syncContactData compares each incoming record with a stored record that has the same raw contact
 * id. It turns the differences into insert, update and delete operations and applies them as one
 * batch per contact. On the read side, readContactByRawId feeds all data rows of one raw contact
 * into readContact to build a ContactRecord. findContactByPhone finds a contact by exact phone
 * number, preferring one in the account type that clearAccount removes, and findContactInfo
 * returns a lighter ContactMatch. All methods are static and share no state.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.nortezo.mcc.R;

@SuppressLint("UseSparseArrays")
public final class ContactSyncUtils {
    /**
     * List-valued kinds (MCC values, phones, IP phones, emails, groups) are matched to the old
     * record by position: index i of the new list pairs with the i-th stored row id. Positions
     * present in both are updated only when their values differ, extra new positions are inserted,
     * and extra old positions are deleted. Example: 2 new phones against 3 stored phone rows
     * yields at most 2 updates and exactly 1 delete, while 3 new phones against 1 stored row
     * yields at most 1 update and 2 inserts. Name and organization are single rows handled
     * separately.
     */
    public static void syncContactData(List<ContactRecord> contactRecords, Map<Long, ContactRecord> contactMap, Context context) {
        // These counters tally queued operations for the closing summary log. They grow before the
        // batch is applied, so operations from a batch that later fails are still counted.
        int countForInsert = 0;
        int countForUpdate = 0;
        int countIrrelevantDataContacts = 0;
        // Holds only the current contact's operations, because it is cleared after every batch.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Each record needs rawContactId set, since every operation writes it and the stored
        // record is looked up by it.
        for (ContactRecord newContact : contactRecords) {

            // Выбираем URI данных: профиль владельца или обычные контакты
            Uri contactUri = newContact.isProfile ?
                    Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.RawContacts.Data.CONTENT_DIRECTORY)
                    : ContactsContract.Data.CONTENT_URI;

            // With no stored record, every branch below inserts and none of the delete loops run.
            ContactRecord oldContact = contactMap.get(newContact.rawContactId);
            // A name row id of 0 counts as no stored name row, so a fresh name row is inserted.
            if (oldContact == null || oldContact.dataId == 0) {
                // The display name is given and family name joined by one space. Prefix, middle
                // name and suffix go into the raw data5, data4 and data6 columns, which are the
                // same columns readContact reads them from.
                operations.add(ContentProviderOperation.newInsert(contactUri)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newContact.givenName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, newContact.familyName)
                        .withValue("data5", newContact.prefix)
                        .withValue("data4", newContact.middleName)
                        .withValue("data6", newContact.suffix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, newContact.givenName +" "+ newContact.familyName)
                        .build());
                // An update in the branch below needs any one of the five compared fields to
                // differ. TextUtils.equals treats two nulls as equal, so an unchanged null does
                // not trigger an update.
                countForInsert++;
            } else if (!TextUtils.equals(oldContact.givenName, newContact.givenName)
                    || !TextUtils.equals(oldContact.familyName, newContact.familyName)
                    || !TextUtils.equals(oldContact.prefix, newContact.prefix)
                    || !TextUtils.equals(oldContact.middleName, newContact.middleName)
                    || !TextUtils.equals(oldContact.suffix, newContact.suffix))
            {
                // The update targets the stored name row by its _ID and rewrites every name
                // column, not only the ones that changed.
                operations.add(ContentProviderOperation.newUpdate(contactUri)
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.dataId)})
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newContact.givenName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, newContact.familyName)
                        .withValue("data5", newContact.prefix)
                        .withValue("data4", newContact.middleName)
                        .withValue("data6", newContact.suffix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, newContact.givenName +" "+ newContact.familyName)
                        .build());
                countForUpdate++;
            }

            // Добавляем / корректируем данные в кастомные поля MCC
            for (int countMcc = 0; countMcc < newContact.mccValues.size(); countMcc++) {
                // Inside the comparison below, the old value is unboxed, so the two are compared
                // as numbers rather than by Integer identity.
                int newMcc = newContact.mccValues.get(countMcc);
                // Each MCC row stores the contact's first phone number in data4, or an empty
                // string when the record has no phones. A change in that number alone does not
                // trigger an MCC update, because only the MCC values are compared.
                String pushName = newContact.phones.size() > 0 ? newContact.phones.get(0).number : "";
                // An insert happens when no MCC row is stored at this position. This relies on the
                // old mccValues and mccDataIds lists being aligned index for index.
                if (oldContact == null || oldContact.mccDataIds.size() <= countMcc) {
                    // Company name and label come from string resources, so their text follows the
                    // device locale at the time of sync.
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/ru.nortezo.mcc.contacts")
                            .withValue("data1", newMcc)
                            .withValue("data4", pushName)
                            .withValue("data2", context.getString(R.string.common_companyName))
                            .withValue("data3", context.getString(R.string.common_labelMccMobile))
                            .build());
                    countForInsert++;
                } else if (oldContact.mccValues.get(countMcc) != newMcc) {
                    // The update rewrites the stored MCC row at the same position with the new
                    // value and current labels.
                    operations.add(ContentProviderOperation.newUpdate(contactUri)
                            .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.mccDataIds.get(countMcc))})
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/ru.nortezo.mcc.contacts")
                            .withValue("data1", newMcc)
                            .withValue("data4", pushName)
                            .withValue("data2", context.getString(R.string.common_companyName))
                            .withValue("data3", context.getString(R.string.common_labelMccMobile))
                            .build());
                    countForUpdate++;
                }
            }

            // Each delete loop runs only when an old record exists. It starts at the new list's
            // size and walks the leftover stored row ids, so shrinking a list drops its trailing
            // rows. When nothing is left over, the loop body never runs.
            if (oldContact != null) {
                // Удаляем запись MCC, если она была удалена
                for (int countMcc = newContact.mccValues.size(); countMcc < oldContact.mccDataIds.size(); countMcc++) {
                    // The delete addresses the row directly by appending its id to the chosen data
                    // URI, and the query parameter marks the call as made by a sync adapter.
                    Uri deletionUri = ContentUris.withAppendedId(contactUri, oldContact.mccDataIds.get(countMcc)).buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                    operations.add(ContentProviderOperation.newDelete(deletionUri).build());
                    countIrrelevantDataContacts++;
                }
            }

            // Добавляем / корректируем данные в телефоны
            for (int index = 0; index < newContact.phones.size(); index++) {
                ContactRecord.PhoneEntry newEntry = newContact.phones.get(index);
                // Phones follow the same positional rule as MCC values, so the old phones and
                // phoneDataIds lists must line up index for index.
                if (oldContact == null || oldContact.phoneDataIds.size() <= index) {
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, newEntry.number)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, newEntry.type)
                            .build());
                    countForInsert++;
                } else {
                    // The old value comes from the phones list, while the row id to update comes
                    // from phoneDataIds at the same index.
                    ContactRecord.PhoneEntry oldEntry = oldContact.phones.get(index);
                    // Both number text and type are compared, so a type change alone on the same
                    // number still issues an update.
                    if (!TextUtils.equals(oldEntry.number, newEntry.number) || oldEntry.type != newEntry.type) {
                        operations.add(ContentProviderOperation.newUpdate(contactUri)
                                .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.phoneDataIds.get(index))})
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, newEntry.number)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, newEntry.type)
                                .build());
                        countForUpdate++;
                    }
                }
            }

            if (oldContact != null) {
                // Удаляем запись телефона, если она была удалена
                for (int countPhone = newContact.phones.size(); countPhone < oldContact.phoneDataIds.size(); countPhone++) {
                    Uri deletionUri = ContentUris.withAppendedId(contactUri, oldContact.phoneDataIds.get(countPhone)).buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                    operations.add(ContentProviderOperation.newDelete(deletionUri).build());
                    countIrrelevantDataContacts++;
                }
            }

            // Добавляем / корректируем данные в IP-Телефоны
            for (int index = 0; index < newContact.safeSips.size(); index++) {
                ContactRecord.SafeSipEntry newEntry = newContact.safeSips.get(index);
                // IP-phone rows use a custom MIME type and keep the number in data4 instead of the
                // standard number column. Phone.DATA4 and Phone.TYPE serve here only as generic
                // column names.
                if (oldContact == null || oldContact.safeSipDataIds.size() <= index) {
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/ru.nortezo.mcc.safesip")
                            .withValue(ContactsContract.CommonDataKinds.Phone.DATA4, newEntry.number)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, newEntry.type)
                            .build());
                    countForInsert++;
                } else {
                    // A stored IP-phone entry is compared on number and type, and its row id comes
                    // from safeSipDataIds at the same index.
                    ContactRecord.SafeSipEntry oldEntry = oldContact.safeSips.get(index);
                    if (!TextUtils.equals(oldEntry.number, newEntry.number) || oldEntry.type != newEntry.type) {
                        operations.add(ContentProviderOperation.newUpdate(contactUri)
                                .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.safeSipDataIds.get(index))})
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                                .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/ru.nortezo.mcc.safesip")
                                .withValue(ContactsContract.CommonDataKinds.Phone.DATA4, newEntry.number)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, newEntry.type)
                                .build());
                        countForUpdate++;
                    }
                }
            }

            if (oldContact != null) {
                // Удаляем запись IP-Телефона, если она была удалена
                for (int countIpPhone = newContact.safeSips.size(); countIpPhone < oldContact.safeSipDataIds.size(); countIpPhone++) {
                    // Leftover stored IP-phone rows beyond the new list's length are removed
                    // through the same direct-id, sync-adapter delete.
                    Uri deletionUri = ContentUris.withAppendedId(contactUri, oldContact.safeSipDataIds.get(countIpPhone)).buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                    operations.add(ContentProviderOperation.newDelete(deletionUri).build());
                    countIrrelevantDataContacts++;
                }
            }

            // Добавляем / корректируем данные в email
            for (int index = 0; index < newContact.emails.size(); index++) {
                ContactRecord.EmailEntry newEntry = newContact.emails.get(index);
                // Emails use the same positional insert, update and delete rules as phones, keyed
                // on emailDataIds.
                if (oldContact == null || oldContact.emailDataIds.size() <= index) {
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, newEntry.address)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, newEntry.type)
                            .build());
                    countForInsert++;
                } else {
                    // A stored email is compared on address and type; a change in either rewrites
                    // the row at that position.
                    ContactRecord.EmailEntry oldEntry = oldContact.emails.get(index);
                    if (!TextUtils.equals(oldEntry.address, newEntry.address) || oldEntry.type != newEntry.type) {
                        operations.add(ContentProviderOperation.newUpdate(contactUri)
                                .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.emailDataIds.get(index))})
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, newEntry.address)
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, newEntry.type)
                                .build());
                        countForUpdate++;
                    }
                }
            }

            if (oldContact != null) {
                // Удаляем запись email, если она была удалена
                for (int countEmail = newContact.emails.size(); countEmail < oldContact.emailDataIds.size(); countEmail++) {
                    // Leftover stored email rows are deleted through the same direct-id,
                    // sync-adapter delete.
                    Uri deletionUri = ContentUris.withAppendedId(contactUri, oldContact.emailDataIds.get(countEmail)).buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                    operations.add(ContentProviderOperation.newDelete(deletionUri).build());
                    countIrrelevantDataContacts++;
                }
            }

            // Добавляем / корректируем данные об организации
            String orgName = newContact.organizationName == null ? "" : newContact.organizationName;
            // Null organization fields become empty strings, so the emptiness check and the
            // written values never carry null.
            String orgTitle = newContact.organizationTitle == null ? "" : newContact.organizationTitle;
            String orgDepartment = newContact.organizationDepartment == null ? "" : newContact.organizationDepartment;
            // When all three fields are empty nothing is written, and an existing organization row
            // is left as it is rather than deleted.
            if (!orgName.equals("") || !orgTitle.equals("") || !orgDepartment.equals("")) {
                // As with the name row, an organizationDataId of 0 counts as no stored row.
                if (oldContact == null || oldContact.organizationDataId == 0) {
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, orgName)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, orgTitle)
                            .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, orgDepartment)
                            .build());
                    countForInsert++;
                } else if (!TextUtils.equals(oldContact.organizationDepartment, orgDepartment)
                        || !TextUtils.equals(oldContact.organizationTitle, orgTitle)
                        || !TextUtils.equals(oldContact.organizationName, orgName))
                {
                    // Stored values are compared raw against the normalized new ones. A stored
                    // null against a new empty string therefore counts as a change and issues an
                    // update.
                    operations.add(ContentProviderOperation.newUpdate(contactUri)
                            .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.organizationDataId)})
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, orgName)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, orgTitle)
                            .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, orgDepartment)
                            .build());
                    countForUpdate++;
                }
            }

            // Добавляем / корректируем данные о групповой принадлежности
            for (int index = 0; index < newContact.groupIds.size(); index++) {
                int newGroupId = newContact.groupIds.get(index);
                // Group rows store the group's row id. Positions pair up as for the other lists,
                // and the old group id is unboxed so the comparison is numeric.
                if (oldContact == null || oldContact.groupDataIds.size() <= index) {
                    operations.add(ContentProviderOperation.newInsert(contactUri)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, newGroupId)
                            .build());
                    countForInsert++;
                } else if (oldContact.groupIds.get(index) != newGroupId) {
                    operations.add(ContentProviderOperation.newUpdate(contactUri)
                            .withSelection(ContactsContract.Data._ID + " = ?", new String[]{Long.toString(oldContact.groupDataIds.get(index))})
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, newContact.rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, newGroupId)
                            .build());
                    countForUpdate++;
                }
            }

            if (oldContact != null) {
                // Удаляем запись о групповой принадлежности, если она была удалена
                for (int countGroup = newContact.groupIds.size(); countGroup < oldContact.groupDataIds.size(); countGroup++) {
                    // Leftover stored group rows are deleted the same way, which removes the raw
                    // contact from those groups.
                    Uri deletionUri = ContentUris.withAppendedId(contactUri, oldContact.groupDataIds.get(countGroup)).buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
                    operations.add(ContentProviderOperation.newDelete(deletionUri).build());
                    countIrrelevantDataContacts++;
                }
            }

            // Each contact's operations go to the provider as a separate applyBatch call. If one
            // call fails, the failure is logged and the loop moves on to the next contact.
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                // The exception is only logged under the ContactUtils tag; nothing is rethrown to
                // the caller.
                MonitorLogger.INSTANCE.log("ContactUtils", e.toString());
            }
            // Clearing here keeps the next contact's batch free of this contact's operations.
            operations.clear();
        }

        // These are totals over all contacts. The delete count covers leftover MCC, phone,
        // IP-phone, email and group rows.
        MonitorLogger.INSTANCE.log("ContactUtils", "Added dataContacts = " + countForInsert + ", updated dataContacts = " +
                countForUpdate + ", deleted dataContacts = " + countIrrelevantDataContacts);
    }

    /**
     * Removes the account named "mcc" with the type string that findContactByPhone checks for.
     * Returns true only if the account manager reports success, and false when the pre-22 path
     * throws.
     */
    public static boolean clearAccount(Context context) {
        boolean result = false;
        // The account is built from its name and type alone, which AccountManager uses to identify
        // it.
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = new Account("mcc", "ru.nortezo.mcc");
        String logs;
        // removeAccountExplicitly exists from API 22 and returns its result directly. Older
        // releases must go through the future-based removeAccount.
        if (Build.VERSION.SDK_INT >= 22) {
            result = accountManager.removeAccountExplicitly(account); //sdk >= 22
            logs = "clearAccount, result = " + result + " sdk = " + Build.VERSION.SDK_INT;
        } else {
            try {
                AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
                // getResult blocks until the removal finishes, so this path must not run on the
                // main thread.
                result = future.getResult();
                logs = "clearAccount, result = " + result + " sdk = " + Build.VERSION.SDK_INT;
            } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                // On any of the three exceptions the result stays false and only the exception
                // text is logged.
                logs = "clearAccount exception = " + e;
            }
        }
        // Every branch sets logs before this line, so the log call always has a message.
        MonitorLogger.INSTANCE.log("ContactUtils", logs);
        return result;
    }

    /**
     * Returns null when the number is null or empty, or when no phone row matches. Matching is
     * exact text equality on the stored number, so the same number written with different spacing
     * or prefix does not match. Rows are visited in cursor order, and the first whose raw contact
     * has the checked account type is returned with inMccAccount set to true. If none has it, the
     * record for the last matched row is returned, with inMccAccount left as readContact produced
     * it.
     */
    @SuppressLint("Range")
    public static ContactRecord findContactByPhone(Context context, String numberForSearching) {
        ContactRecord contact = null;
        if (numberForSearching != null && !numberForSearching.isEmpty()) {
            // Selects phone-type data rows whose number column equals the argument, across all
            // accounts.
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, numberForSearching},
                    null);
            // A null cursor from the provider skips the search, leaving contact null.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // RAW_CONTACT_ID links the phone row to its raw contact, whose account
                        // type is read from RawContacts next.
                        String contactIdValue = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                        Cursor cursor2 = context.getContentResolver().query(
                                ContactsContract.RawContacts.CONTENT_URI,
                                null,
                                ContactsContract.RawContacts._ID + " = ?",
                                new String[]{contactIdValue},
                                null);
                        // The record is read before the account check, so contact is non-null from
                        // here on. readContact always returns an object, which keeps the
                        // inMccAccount accesses below from failing.
                        contact = readContactByRawId(context, contactIdValue);
                        if (cursor2 != null) {
                            if (cursor2.moveToFirst()) {
                                // Only the first RawContacts row is inspected; querying by _ID
                                // yields at most one.
                                String dataType = cursor2.getString(cursor2.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
                                // Calling equals on the constant keeps a null account type from
                                // throwing.
                                if ("ru.nortezo.mcc".equals(dataType)) {
                                    contact.inMccAccount = true;
                                    // cursor2 is closed here because the break skips the close
                                    // further down.
                                    cursor2.close();
                                    break;
                                }
                            }
                            cursor2.close();
                            if (contact.inMccAccount) {
                                break;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * Builds one record from every row the cursor holds, choosing by each row's MIME type.
     * Single-valued kinds (raw contact fields, name, organization) are overwritten, so the last
     * such row wins. Phones, IP phones, emails and MCC values are appended in cursor order. Only
     * values are read, not data row ids. A null or empty cursor yields an empty record, never
     * null, and the cursor is not closed here.
     */
    @SuppressLint("Range")
    public static ContactRecord readContact(Cursor cursor) {
        ContactRecord contact = new ContactRecord();
        // moveToFirst also rewinds a cursor that was already moved, so every row is read from the
        // start.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Unrecognized MIME types match no branch and are skipped.
                String dataType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                // This branch expects raw contact columns such as SOURCE_ID and SYNC1 to be
                // present on the row.
                if (ContactsContract.RawContacts.CONTENT_ITEM_TYPE.equals(dataType)) {
                    contact.sourceId = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID));
                    contact.syncKey = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.SYNC1));
                } else if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(dataType)) {
                    contact.givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    contact.familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    // These raw columns mirror what syncContactData writes for prefix, middle name
                    // and suffix, so values round-trip between the two methods.
                    contact.prefix = cursor.getString(cursor.getColumnIndex("data5"));
                    contact.middleName = cursor.getString(cursor.getColumnIndex("data4"));
                    contact.suffix = cursor.getString(cursor.getColumnIndex("data6"));
                } else if ("vnd.android.cursor.item/ru.nortezo.mcc.contacts".equals(dataType)) {
                    // data1 of the custom MCC row holds the numeric value that syncContactData
                    // stores there.
                    int mccValue = cursor.getInt(cursor.getColumnIndex("data1"));
                    contact.mccValues.add(mccValue);
                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(dataType)) {
                    ContactRecord.PhoneEntry entry = new ContactRecord.PhoneEntry();
                    entry.number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    contact.phones.add(entry);
                } else if ("vnd.android.cursor.item/ru.nortezo.mcc.safesip".equals(dataType)) {
                    ContactRecord.SafeSipEntry entry = new ContactRecord.SafeSipEntry();
                    // The IP-phone number is read from data4, matching where syncContactData
                    // writes it.
                    entry.number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA4));
                    entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    contact.safeSips.add(entry);
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(dataType)) {
                    ContactRecord.EmailEntry entry = new ContactRecord.EmailEntry();
                    // Phone.NUMBER and Phone.TYPE name the generic data1 and data2 columns, which
                    // Email also uses for its address and type, so these lines read the email
                    // values.
                    entry.address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    entry.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    contact.emails.add(entry);
                } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(dataType)) {
                    // Organization fields may come back null here; syncContactData compares them
                    // raw against its normalized values.
                    contact.organizationName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                    contact.organizationTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                    contact.organizationDepartment = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                }
            } while (cursor.moveToNext());
        }

        return contact;
    }

    /**
     * Loads all Data rows for one raw contact id and converts them with readContact. A null cursor
     * still yields an empty record.
     */
    public static ContactRecord readContactByRawId(Context context, String rawContactId) {
        Cursor cursor = context.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.RAW_CONTACT_ID + " = ?",
                        new String[]{rawContactId},
                        null);
        try {
            return readContact(cursor);
        } finally {
            // The finally block closes the cursor even if readContact throws; the null check
            // covers a provider that returned no cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks the number up first in regular contact data, then in the device owner's profile. It
     * returns on the first URI that yields a row, and only that cursor's first row is used. With
     * no match anywhere, the returned ContactMatch keeps its defaults: null name, type 0 and null
     * mimetype.
     */
    @SuppressLint("Range")
    public static ContactMatch findContactInfo(Context context, String phone) {
        ContactMatch info = new ContactMatch();
        // The order sets priority: a match in regular contacts wins over one in the profile.
        Uri[] uris = {ContactsContract.Data.CONTENT_URI, Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.RawContacts.Data.CONTENT_DIRECTORY)};
        for (Uri uri : uris) {
            // SQL AND binds tighter than OR, so this selection reads as three alternatives. A row
            // matches if it is an IP-phone row with data4 equal to the number, a phone row with
            // data4 equal to it, or a phone row with the number column equal to it.
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    null,
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.DATA4 + " = ? OR "
                            + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.DATA4 + " = ? OR "
                            + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? ",
                    new String[]{"vnd.android.cursor.item/ru.nortezo.mcc.safesip", phone,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone},
                    null);
            if (cursor != null) {
                // On a freshly returned cursor, moveToNext moves to the first row, just as
                // moveToFirst would.
                if (cursor.moveToNext()) {
                    String dataType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    // The two MIME checks are mutually exclusive, so whichever type matched sets
                    // type and mimetype.
                    if (dataType.equals("vnd.android.cursor.item/ru.nortezo.mcc.safesip")) {
                        info.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        info.mimetype = "vnd.android.cursor.item/ru.nortezo.mcc.safesip";
                    }
                    dataType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (dataType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        info.type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        info.mimetype = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                    }
                    // The name comes from the alternative display-name column of the joined
                    // contact.
                    info.displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE));
                    cursor.close();
                    return info;
                }
                cursor.close();
            }
        }
        // Reached only when neither URI returned a row; each cursor has already been closed.
        return info;
    }

    /**
     * Result of findContactInfo; unchanged defaults mean no number matched.
     */
    public static final class ContactMatch {
        public String displayName = null;
        public int type = 0;
        public String mimetype = null;
    }

}

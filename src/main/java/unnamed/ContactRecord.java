package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One raw contact as ContactSyncUtils reads it from the contacts provider (readContact) and writes
 * it back (syncContactData): the name, the app's mcc rows, phones, IP phones, e-mails,
 * organization and groups, each list kind next to the data row ids it was read from.
 */
public class ContactRecord {
    public Long rawContactId;
    public boolean isProfile;
    /** Set when the raw contact belongs to the app's own account. */
    public boolean inMccAccount;
    public long sourceId;
    public String syncKey;
    /** The raw contact's DELETED flag as the provider reports it (1 while only marked deleted). */
    public int deleted;

    /** The structured-name row's id; 0 while the contact has none. */
    public long dataId;
    public String givenName;
    public String familyName;
    public String prefix;
    public String middleName;
    public String suffix;

    public final List<Integer> mccValues = new ArrayList<>();
    public final List<Long> mccDataIds = new ArrayList<>();
    public final List<PhoneEntry> phones = new ArrayList<>();
    public final List<Long> phoneDataIds = new ArrayList<>();
    public final List<SafeSipEntry> safeSips = new ArrayList<>();
    public final List<Long> safeSipDataIds = new ArrayList<>();
    public final List<EmailEntry> emails = new ArrayList<>();
    public final List<Long> emailDataIds = new ArrayList<>();

    /** The organization row's id; 0 while the contact has none. */
    public long organizationDataId;
    public String organizationName;
    public String organizationTitle;
    public String organizationDepartment;

    /** The title of the app account's group the server puts the contact in; empty for none. */
    public String groupTitle;
    public final List<Integer> groupIds = new ArrayList<>();
    public final List<Long> groupDataIds = new ArrayList<>();

    /** Number of fields in a record of CommandAddressBook's payload. */
    private static final int FIELD_COUNT = 15;

    public ContactRecord() {
    }

    /**
     * A record of the server's address book (CommandAddressBook), its fields in the order the
     * command reads a raw contact back from the provider: source id, SYNC1, given name, family
     * name, middle name, prefix, suffix, mcc ids, phones, IP phones, e-mails, company, job title,
     * department, group title. List fields hold their items separated by the unit separator, a
     * phone, IP phone or e-mail as its value then its type. The record whose mcc ids hold the
     * device's own kit id is the owner's profile.
     *
     * @throws IllegalArgumentException on a record of another length, a number that does not
     *     parse, or a value without its type
     */
    public ContactRecord(String[] fields, int kitId) {
        if (fields.length != FIELD_COUNT) {
            throw new IllegalArgumentException("Wrong number of fields: " + fields.length);
        }
        sourceId = Long.parseLong(fields[0]);
        syncKey = fields[1];
        givenName = fields[2];
        familyName = fields[3];
        middleName = fields[4];
        prefix = fields[5];
        suffix = fields[6];
        for (String mcc : units(fields[7])) {
            mccValues.add(Integer.parseInt(mcc));
        }
        String[] items = pairs(fields[8]);
        for (int i = 0; i < items.length; i += 2) {
            PhoneEntry entry = new PhoneEntry();
            entry.number = items[i];
            entry.type = Integer.parseInt(items[i + 1]);
            phones.add(entry);
        }
        items = pairs(fields[9]);
        for (int i = 0; i < items.length; i += 2) {
            SafeSipEntry entry = new SafeSipEntry();
            entry.number = items[i];
            entry.type = Integer.parseInt(items[i + 1]);
            safeSips.add(entry);
        }
        items = pairs(fields[10]);
        for (int i = 0; i < items.length; i += 2) {
            EmailEntry entry = new EmailEntry();
            entry.address = items[i];
            entry.type = Integer.parseInt(items[i + 1]);
            emails.add(entry);
        }
        organizationName = fields[11];
        organizationTitle = fields[12];
        organizationDepartment = fields[13];
        groupTitle = fields[14];
        isProfile = mccValues.contains(kitId);
    }

    private static String[] units(String field) {
        return field.isEmpty() ? new String[0] : field.split("\u001F", -1);
    }

    private static String[] pairs(String field) {
        String[] items = units(field);
        if (items.length % 2 != 0) {
            throw new IllegalArgumentException("A value without its type: " + field);
        }
        return items;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    /** The display name: given name, a space, family name (the parts the contact has). */
    @Override
    public String toString() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{givenName, familyName}) {
            if (part != null && !part.isEmpty()) {
                if (name.length() > 0) name.append(' ');
                name.append(part);
            }
        }
        return name.toString();
    }

    public static class PhoneEntry {
        public String number;
        public int type;
    }

    public static class SafeSipEntry {
        public String number;
        public int type;
    }

    public static class EmailEntry {
        public String address;
        public int type;
    }
}

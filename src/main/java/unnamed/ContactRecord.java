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

    public final List<Integer> groupIds = new ArrayList<>();
    public final List<Long> groupDataIds = new ArrayList<>();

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

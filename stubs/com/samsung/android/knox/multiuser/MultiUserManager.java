// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The multiple users switch is kept in memory.
package com.samsung.android.knox.multiuser;

import android.content.Context;

public class MultiUserManager {
    private static final MultiUserManager INSTANCE = new MultiUserManager();
    private boolean multipleUsersAllowed = true;

    public static MultiUserManager getInstance(Context context) { return INSTANCE; }

    public boolean allowMultipleUsers(boolean allow) { multipleUsersAllowed = allow; return true; }

    public boolean multipleUsersAllowed() { return multipleUsersAllowed; }
}

// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.accounts;

public class ExchangeAccount {
    public final String emailAddress;
    public final String easUser;
    public final String easDomain;
    public final String serverAddress;
    public final String serverPassword;

    public ExchangeAccount(String emailAddress, String easUser, String easDomain, String serverAddress, String serverPassword) {
        this.emailAddress = emailAddress;
        this.easUser = easUser;
        this.easDomain = easDomain;
        this.serverAddress = serverAddress;
        this.serverPassword = serverPassword;
    }
}

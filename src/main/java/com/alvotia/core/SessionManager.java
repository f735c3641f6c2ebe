/*
 * Contract for getting the non-null session state and for setting or clearing the account id and
 * address.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public interface SessionManager {

    @NonNull
    SessionState getSession();

    void setAccountId(String message);

    void clearAccount();

    void onStart();

    void clearAddress();

    void setAddress(UserAddress event);

}

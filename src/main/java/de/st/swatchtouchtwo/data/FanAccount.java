/*
 * Holds the local profile of a fan: display name, country code, account name and a State that
 * marks what changed. Missing names and countries are filled in at construction from a random name
 * generator and the phone locale. Setters ignore null or empty input and set DATA_CHANGED or
 * ACCOUNT_CHANGED so callers can tell which kind of change needs syncing.
 */
package de.st.swatchtouchtwo.data;

import android.content.Context;
import android.text.TextUtils;

public class FanAccount {

    private String mDisplayName;
    private String mCountryCode;
    private String mAccountName;
    private State mState;

    /**
     * Shared by all instances and created once with the first context passed to createFanName;
     * later contexts are ignored.
     */
    private static IFanNameFactory mNameFactory;

    public FanAccount(Context context) {
        // A new account starts LOCAL with a generated name, the phone's country and an empty
        // account name.
        this(context, createFanName(context), getCountryCodeFromPhone(), null, State.LOCAL);
    }

    public FanAccount(Context context, String displayName, String countryCode, String accountEmail, State state) {
        // Only null triggers a generated name; an empty string is kept as given.
        if (displayName == null) {
            this.mDisplayName = createFanName(context);
        } else {
            this.mDisplayName = displayName;
        }

        // Unlike the name, an empty country code is replaced as well as null.
        if (TextUtils.isEmpty(countryCode)) {
            this.mCountryCode = getCountryCodeFromPhone();
        } else {
            this.mCountryCode = countryCode;
        }
        this.mState = state;
        // The account name is never null, so getAccountName returns "" instead of null.
        this.mAccountName = (accountEmail != null) ? accountEmail : "";
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * An empty or null name is ignored and the state stays as it was.
     */
    public void setDisplayName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.mDisplayName = name;
            setState(State.DATA_CHANGED);
        }
    }

    /**
     * Changes the account name without touching the state, unlike resetAccountName, which marks
     * ACCOUNT_CHANGED.
     */
    public void setAccountName(String accountEmail) {
        if (accountEmail != null) {
            this.mAccountName = accountEmail;
        }
    }

    public void resetAccountName(String accountName) {
        if (accountName != null) {
            this.mAccountName = accountName;
            setState(State.ACCOUNT_CHANGED);
        }
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryDisplayName() {
        return Country.toCountryCode(mCountryCode).getDisplayName();
    }

    /**
     * The code is stored unchecked; an unknown code shows as Switzerland's name in
     * getCountryDisplayName through the fallback in Country.toCountryCode.
     */
    public void setCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            this.mCountryCode = countryCode;
            setState(State.DATA_CHANGED);
        }
    }

    public State getState() {
        return this.mState;
    }

    public void setState(State state) {
        this.mState = state;
    }

    /**
     * Creates a new local (not connected) fan name
     *
     * @param context of the app
     * @return a new random fan name
     */
    public static String createFanName(Context context) {
        // Because the factory keeps only a weak reference, the name comes back empty once that
        // first context has been collected.
        if (mNameFactory == null) {
            mNameFactory = new FanNameFactoryImpl(context);
        }
        return mNameFactory.createFanName();
    }

    /**
     * Returns the 2-letter ISO country code of the user. Fallback is set to switzerland
     *
     * @return the country code of the locale of phone settings
     */
    public static String getCountryCodeFromPhone() {
        return Country.geDefaultCode().name();
    }

    public enum State {
        LOCAL,
        DATA_CHANGED,
        ACCOUNT_CHANGED,
        SYNCED
    }

    @Override
    public String toString() {
        // mState must be non-null here, since name() is called on it.
        return "DisplayName=" + mDisplayName + ";CountryCode=" + mCountryCode + ";AccountName=" + mAccountName + ";State=" + mState.name();
    }

}

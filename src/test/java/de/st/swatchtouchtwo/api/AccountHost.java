/*
 * Fills in Robolectric's AccountManager shadow so that token and account requests go to the app's
 * own authenticator service over its IAccountAuthenticator binder, with the replies coming back
 * through a HostFuture. The authenticator is found by querying the app's services for the
 * authenticator action and reading each service's account-authenticator XML for a matching
 * accountType. The matching service is then created with Robolectric and its binder is cached once
 * per test application. blockingGetAuthToken waits for the reply and caches the token it gets.
 * addAccount returns its future at once and lets the reply either run the caller's callback or
 * start a returned intent.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the AccountManager, which Robolectric's own shadow leaves out: addAccount and a
 * getAuthToken without a cached token bind the authenticator service the manifest declares for the
 * account type (found through its res/xml account-authenticator file) and call it through its
 * binder; a token it returns is cached, an intent it returns is started from the given activity.
 */
@Implements(AccountManager.class)
public class AccountHost extends ShadowAccountManager {

    /**
     * Namespace of the android: attributes read from the authenticator XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Implementation
    protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
        // A token cached by an earlier call, or set by the test, is returned without asking the
        // authenticator.
        String token = peekAuthToken(account, authTokenType);
        if (token != null) {
            return token;
        }
        // There is no activity here, so a reply carrying an intent completes the future with that
        // bundle instead of starting anything, and the token read from it is null unless the
        // bundle also holds one.
        HostFuture future = new HostFuture(null, null);
        try {
            authenticator(account.type).getAuthToken(future.mResponse, account, authTokenType, new Bundle());
            // Blocks for up to 20 s waiting for the authenticator's reply; an error reply arrives
            // here as one of the caught exceptions.
            token = future.result().getString(AccountManager.KEY_AUTHTOKEN);
        } catch (RemoteException | OperationCanceledException | AuthenticatorException e) {
            // AccountHelper.getTokenForAccount reports a failed token request as null
            return null;
        }
        // Only a non-null token is cached, so after a failed request the authenticator is asked
        // again on the next call.
        if (token != null) {
            setAuthToken(account, authTokenType, token);
        }
        return token;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
                                                      String[] requiredFeatures, Bundle addAccountOptions,
                                                      Activity activity, AccountManagerCallback<Bundle> callback,
                                                      Handler handler) {
        // Keeps the activity and the callback: a reply with an intent is started from the
        // activity, and any other reply completes the future and runs the callback.
        HostFuture future = new HostFuture(activity, callback);
        try {
            authenticator(accountType).addAccount(future.mResponse, accountType, authTokenType, requiredFeatures,
                    addAccountOptions != null ? addAccountOptions : new Bundle());
        } catch (RemoteException e) {
            // A failed binder call completes the future at once with an AuthenticatorException, so
            // getResult throws instead of waiting.
            future.fail(new AuthenticatorException(e));
        }
        return future;
    }

    /**
     * The application that the cached binders belong to; the identity check below drops the
     * binders of an earlier application.
     */
    private static Context sBoundFor;
    /**
     * Binders per account type, valid only for sBoundFor.
     */
    private static final Map<String, IAccountAuthenticator> sAuthenticators = new HashMap<>();

    /**
     * Binds the service that declares the authenticator of this account type, once per test
     * application; the first bind has to happen on the main thread (a sync binds it beforehand).
     */
    static synchronized IAccountAuthenticator authenticator(String accountType) {
        // An identity comparison, so any new application object empties the cache.
        if (sBoundFor != RuntimeEnvironment.getApplication()) {
            sAuthenticators.clear();
            sBoundFor = RuntimeEnvironment.getApplication();
        }
        IAccountAuthenticator authenticator = sAuthenticators.get(accountType);
        if (authenticator == null) {
            // Finds the service that answers the authenticator intent and whose meta-data XML has
            // an account-authenticator tag with this accountType.
            IBinder binder = bindDeclared(AccountManager.ACTION_AUTHENTICATOR_INTENT, AccountManager.AUTHENTICATOR_META_DATA_NAME,
                    "account-authenticator", "accountType", accountType);
            authenticator = IAccountAuthenticator.Stub.asInterface(binder);
            sAuthenticators.put(accountType, authenticator);
        }
        return authenticator;
    }

    /**
     * Finds the app's service for the action whose meta-data xml has the attribute with this value,
     * creates it and returns its binder, as the system does when it binds it.
     */
    static IBinder bindDeclared(String action, String metaDataName, String tag, String attribute, String value) {
        return bind(declaredService(action, metaDataName, tag, attribute, value), action);
    }

    /**
     * Asks the package manager for the app's services that handle the action, reads each one's XML
     * meta-data under metaDataName and returns the class name of the first whose tag has attribute
     * equal to value; if none matches, it throws rather than returning null.
     */
    static String declaredService(String action, String metaDataName, String tag, String attribute, String value) {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent query = new Intent(action).setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentServices(query, PackageManager.GET_META_DATA)) {
            // value sits on the left, so a null from attributeOf, for a service without that
            // meta-data or tag, simply fails the match.
            if (value.equals(attributeOf(context, info.serviceInfo.loadXmlMetaData(pm, metaDataName), tag, attribute))) {
                return info.serviceInfo.name;
            }
        }
        throw new IllegalStateException("No service for " + action + " with " + attribute + "=" + value);
    }

    static IBinder bind(String serviceName, String action) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setClassName(context, serviceName);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(serviceName);
            // Creates the service the way the system would and returns what its onBind gives for
            // this intent; because the name also goes to Class.forName, it has to be a fully
            // qualified class name.
            return Robolectric.buildService(cls, intent).create().get().onBind(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads only the first start tag named tag; a null parser, or a document without that tag,
     * gives null.
     */
    static String attributeOf(Context context, XmlResourceParser parser, String tag, String attribute) {
        if (parser == null) {
            return null;
        }
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    // A resource reference such as @string/x comes back as a resource id and is
                    // resolved with getString; a literal value reads as id 0 and is returned as
                    // written.
                    int res = parser.getAttributeResourceValue(ANDROID_NS, attribute, 0);
                    return res != 0 ? context.getString(res) : parser.getAttributeValue(ANDROID_NS, attribute);
                }
            }
        } catch (Exception e) {
            // A parse failure becomes an unchecked exception and fails the test.
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** The AccountManager caller's future, completed through the response the authenticator gets. */
    static class HostFuture implements AccountManagerFuture<Bundle> {

        /**
         * Counted down once, in complete; mResult and mError are written before the countdown, so
         * a thread returning from await sees both.
         */
        private final CountDownLatch mDone = new CountDownLatch(1);
        private final Activity mActivity;
        private final AccountManagerCallback<Bundle> mCallback;
        private Bundle mResult;
        private Exception mError;

        final IAccountAuthenticatorResponse mResponse = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                // With an activity, an intent in the reply is started and the future stays open;
                // without one, the whole bundle, intent included, becomes the result.
                Intent intent = value.getParcelable(AccountManager.KEY_INTENT);
                if (intent != null && mActivity != null) {
                    mActivity.startActivity(intent);
                } else {
                    complete(value, null);
                }
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the cancel code becomes OperationCanceledException; every other code
                // becomes AuthenticatorException.
                complete(null, errorCode == AccountManager.ERROR_CODE_CANCELED
                        ? new OperationCanceledException(errorMessage) : new AuthenticatorException(errorMessage));
            }
        };

        HostFuture(Activity activity, AccountManagerCallback<Bundle> callback) {
            mActivity = activity;
            mCallback = callback;
        }

        void fail(Exception e) {
            complete(null, e);
        }

        private void complete(Bundle result, Exception error) {
            // A reply bundle that carries an error code is turned into an AuthenticatorException
            // with its message, so callers see a failure instead of a bundle.
            if (result != null && result.containsKey(AccountManager.KEY_ERROR_CODE)) {
                error = new AuthenticatorException(result.getString(AccountManager.KEY_ERROR_MESSAGE));
                result = null;
            }
            mResult = result;
            mError = error;
            mDone.countDown();
            // The callback runs after countDown, on the thread that completed the future, so a
            // getResult call inside it returns at once.
            if (mCallback != null) {
                mCallback.run(this);
            }
        }

        Bundle result() throws OperationCanceledException, AuthenticatorException {
            try {
                // Waits at most 20 s; a timeout and an interrupt are both reported as
                // cancellation.
                if (!mDone.await(20, TimeUnit.SECONDS)) {
                    throw new OperationCanceledException("timed out");
                }
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            if (mError instanceof OperationCanceledException) {
                throw (OperationCanceledException) mError;
            } else if (mError != null) {
                // Any other error type is wrapped, so only the two declared checked exceptions
                // ever leave this method.
                throw mError instanceof AuthenticatorException ? (AuthenticatorException) mError : new AuthenticatorException(mError);
            }
            return mResult;
        }

        /**
         * The future cannot be cancelled, and isCancelled answers false to match.
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return mDone.getCount() == 0;
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, AuthenticatorException {
            return result();
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
            // Uses the same fixed 20-second wait as result(), whatever timeout is passed.
            return result();
        }
    }
}

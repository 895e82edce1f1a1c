package de.st.swatchtouchtwo.api;

import android.app.Application;
import android.os.Process;

import de.st.standin.server.ApiServer;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.data.DataManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free localhost port and points ServiceFactory at it; grants the
 * permission the authenticators' binders check, as the host holds it, and binds the authenticators
 * (AccountHost). The app's singletons that
 * keep their first context (DataManager with its database, RequestProvider) are made anew for
 * this test's application, as a new process would have them.
 */
public class LocalServer extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        clear(DataManager.class);
        clear(RequestProvider.class);
        DataManager.init(app);
        RequestProvider.init(app);

        server = new ApiServer(0).start();
        System.setProperty(ServiceFactory.LOCAL_SERVER_PROPERTY, server.getBaseUrl());
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // also while a sync, which the system starts, still runs under the system's uid
        shadowOf(app).grantPermissions(Process.myPid(), Process.SYSTEM_UID, "android.permission.ACCOUNT_MANAGER");
        // the host has the authenticators bound before any thread of the app asks for a token
        AccountHost.authenticator(app.getString(R.string.account_type_sync));
        AccountHost.authenticator(app.getString(R.string.account_type_highscore));
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Override
    protected void after() {
        System.clearProperty(ServiceFactory.LOCAL_SERVER_PROPERTY);
        server.stop();
    }
}

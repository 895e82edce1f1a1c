package de.st.swatchtouchtwo.api;

import android.Manifest;

import de.st.standin.server.ApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free localhost port and points ServiceFactory at it; grants the
 * permission the authenticators' binders check, as the host holds it.
 */
public class LocalServer extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new ApiServer(0).start();
        System.setProperty(ServiceFactory.LOCAL_SERVER_PROPERTY, server.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
    }

    @Override
    protected void after() {
        System.clearProperty(ServiceFactory.LOCAL_SERVER_PROPERTY);
        server.stop();
    }
}

/*
 * Binds AuthApi to the authentication service's base URL through ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class AuthApiFactory extends ServiceFactory<AuthApi> {
    public AuthApiFactory(){
        super(AuthApi.class, "https://auth-service.example/");
    }
}

/*
 * Builds UserApi services, which LoginUserProvider and RegisterUserProvider use to read and post
 * the user profile.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * @see UserApi
 */
public class UserApiFactory extends ServiceFactory<UserApi> {

    public UserApiFactory() {
        super(UserApi.class, "https://backup-service.example/");
    }
}

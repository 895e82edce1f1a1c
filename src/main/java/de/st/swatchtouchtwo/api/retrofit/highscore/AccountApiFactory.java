/*
 * Builds AccountApi services for the highscore base URL through the shared ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class AccountApiFactory extends ServiceFactory<AccountApi> {

    public AccountApiFactory() {
        super(AccountApi.class, "https://highscore-api.example/");
    }
}

/*
 * Builds ActionApi services for the highscore base URL through the shared ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class ActionApiFactory extends ServiceFactory<ActionApi> {

    public ActionApiFactory() {
        super(ActionApi.class, "https://highscore-api.example/");
    }
}

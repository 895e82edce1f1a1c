package de.st.swatchtouchtwo.api;

import android.app.Application;

import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.api.requests.ManualRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The manuals: the language list comes from the storage server through RequestProvider and
 * ManualRequest, as ManualLanguageOverviewPresenter asks for it, and is cached for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualsTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void languageListIsLoadedAndCached() throws Exception {
        RequestProvider.init(app);

        List<Manual> manuals = RequestProvider.requestData(new ManualRequest(app)).toBlocking().first();

        assertEquals(3, manuals.size());
        assertEquals("English", manuals.get(0).getLanguage());
        assertTrue(manuals.get(1).getTouchZeroTwoUrl().endsWith("/manuals/de_touch_zero_two.pdf"));
        assertEquals("Deutsch", RequestProvider.loadCachedData(new ManualRequest(app)).get(1).getLanguage());
    }
}

/*
 * Tests the manuals feature against the local server the rule starts. The first test reads the
 * language list through RequestProvider and ManualRequest, then reads it back from the cache. The
 * other three tests drive ManualPresenter through a stub view that records each callback as a
 * string in a list, so assertions can check both which callbacks arrived and in what order.
 * BackupTest.awaitMain waits for a recorded event before the assertions run. The cases covered are
 * a download that is then opened in a PDF viewer, a presenter destroyed before the download
 * finishes, and a download answered with a 404.
 */
package de.st.swatchtouchtwo.api;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.api.requests.ManualRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.ui.manuals.ManualMvpView;
import de.st.swatchtouchtwo.ui.manuals.ManualPresenter;
import de.st.swatchtouchtwo.ui.manuals.ManualWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manuals: the language list comes from the storage server through RequestProvider and
 * ManualRequest, as ManualLanguageOverviewPresenter asks for it, and is cached; ManualPresenter
 * downloads a manual with its progress and opens the PDF in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualsTest {

    /**
     * Serves the language list and the PDFs the requests reach; the last test calls failNext on it
     * to make one path answer with an error status.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * The Robolectric application, used as the context and, through its shadow, to grant
     * permissions and read the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** ManualPresenter as the manual screen starts it, noting what it shows in events. */
    private ManualPresenter presenter(String url, List<String> events) {
        // The view below records callbacks in arrival order, so the tests can assert on list
        // positions; progress is recorded without its value.
        ManualPresenter presenter = new ManualPresenter();
        presenter.attachView(new ManualMvpView() {
            @Override
            public void onManualLoaded(BleDeviceWrapper.WatchType watchType) {
                events.add("loaded " + watchType.name());
            }

            @Override
            public void showManualEntry(BleDeviceWrapper.WatchType watchType) {
                events.add("entry " + watchType.name());
            }

            @Override
            public void onProgressDownload(BleDeviceWrapper.WatchType watchType, int progress) {
                events.add("progress");
            }

            @Override
            public void onPermissionRequired() {
                events.add("permission");
            }

            // Info messages are not recorded, so they cannot shift the positions the assertions
            // check.
            @Override
            public void showInfo(int resourceId) {
            }

            @Override
            public void removeInfo(int resourceId) {
            }

            @Override
            public Context getViewContext() {
                // Hands the presenter the same application whose started activities the tests read
                // back.
                return app;
            }

            @Override
            public void showError(String errorMessage) {
                events.add("error " + errorMessage);
            }
        });
        presenter.init(app, "", url);
        return presenter;
    }

    @Test
    public void languageListIsLoadedAndCached() throws Exception {
        // toBlocking().first() blocks until the request emits its first list.
        List<Manual> manuals = RequestProvider.requestData(new ManualRequest(app)).toBlocking().first();

        // Entry 0 is English and entry 1 German; the other tests download from entries 0, 1 and 2.
        assertEquals(3, manuals.size());
        assertEquals("English", manuals.get(0).getLanguage());
        assertTrue(manuals.get(1).getTouchZeroTwoUrl().endsWith("/manuals/de_touch_zero_two.pdf"));
        // A new ManualRequest reads the same list back through loadCachedData, so the cache
        // outlives the request object that filled it.
        assertEquals("Deutsch", RequestProvider.loadCachedData(new ManualRequest(app)).get(1).getLanguage());
    }

    @Test
    public void manualIsDownloadedWithItsProgressAndOpenedInTheViewer() throws Exception {
        // The write permission is granted first so the download starts without a permission
        // request being recorded.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone has a PDF viewer
        ComponentName viewer = new ComponentName("some.pdf.viewer", "some.pdf.viewer.View");
        // The filter matches a VIEW intent in the default category for a file URI of type
        // application/pdf, which the package manager can then resolve to the made-up viewer
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        String url = RequestProvider.requestData(new ManualRequest(app)).toBlocking().first().get(1).getTouchZeroTwoUrl();
        List<String> events = new ArrayList<>();
        ManualPresenter presenter = presenter(url, events);

        // The download reports back through the main looper; awaitMain waits until "loaded TWO"
        // has been recorded.
        presenter.loadManual(app, BleDeviceWrapper.WatchType.TWO);
        BackupTest.awaitMain(() -> events.contains("loaded TWO"));

        // The entry is shown first, at least one progress report follows, and the loaded event
        // comes last.
        assertEquals("entry TWO", events.get(0));
        assertEquals("progress", events.get(1));
        assertEquals("loaded TWO", events.get(events.size() - 1));
        // The expected file name is the last path segment of the URL.
        File pdf = new File(Uri.parse(url).getLastPathSegment());
        byte[] head = new byte[5];
        // A second load of a manual already on disk starts the viewer at once, so the started
        // activity is read right away without waiting.
        presenter.loadManual(app, BleDeviceWrapper.WatchType.TWO);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // Reads the first five bytes of the file the intent points at; 137 checks them against the
        // "%PDF-" signature that starts a PDF file.
        try (FileInputStream in = new FileInputStream(open.getData().getPath())) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
        // The stored file keeps the name from the URL.
        assertEquals(pdf.getName(), new File(open.getData().getPath()).getName());
    }

    @Test
    public void aManualLoadedAfterTheScreenIsGoneReachesItNoMore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Uses entry 2, so this download does not touch the files the other tests keep.
        String url = RequestProvider.requestData(new ManualRequest(app)).toBlocking().first().get(2).getTouchZeroTwoUrl();
        List<String> events = new ArrayList<>();
        ManualPresenter presenter = presenter(url, events);

        presenter.loadManual(app, BleDeviceWrapper.WatchType.TWO);
        // A ManualWrapper for the same URL and watch type reports when the file is on disk; the
        // loop polls up to 400 times 25 ms, which is 10 seconds.
        ManualWrapper manual = new ManualWrapper(url, BleDeviceWrapper.WatchType.TWO);
        for (int i = 0; i < 400 && !manual.isLoaded(); i++) {
            Thread.sleep(25);
        }
        // the user leaves the manual screen before it is told of the download
        presenter.onDestroy();
        // Idling the main looper runs everything the download posted after the presenter was
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manual.isLoaded());
        // Only the entry reached the view: neither progress nor the loaded event was delivered
        // after onDestroy.
        assertEquals("[entry TWO]", events.toString());
    }

    @Test
    public void anErrorPageIsNotKeptAsTheManual() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the English manual: the other test keeps the German one
        String url = RequestProvider.requestData(new ManualRequest(app)).toBlocking().first().get(0).getTouchZeroTwoUrl();
        // The next request for this file name is answered with 404.
        local.server.failNext(Uri.parse(url).getLastPathSegment(), 404);
        List<String> events = new ArrayList<>();
        ManualPresenter presenter = presenter(url, events);

        presenter.loadManual(app, BleDeviceWrapper.WatchType.TWO);
        // The wait ends on whichever comes first, an error or a loaded event.
        BackupTest.awaitMain(() -> events.stream().anyMatch(e -> e.startsWith("error") || e.startsWith("loaded")));

        // The recorded events are the failure message, so a failing run shows the whole sequence.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error"));
        assertFalse(events.contains("loaded TWO"));
    }
}

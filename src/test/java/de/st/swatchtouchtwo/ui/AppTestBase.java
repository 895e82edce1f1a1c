package de.st.swatchtouchtwo.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchtouchtwo.data.DataManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone of WatchTestBase, now also the host of the app's screens: activities that bind
 * BtService get the running service, and the app starts from the manifest's launcher.
 */
public abstract class AppTestBase extends WatchTestBase {

    /**
     * DataManager keeps the context and database of its first init for the life of the class
     * loader; each test's application gets its own, as on a fresh start.
     */
    @Before
    public void freshDataManager() throws Exception {
        Field instance = DataManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataManager.init(app);
    }

    @Before
    public void serveBtService() {
        Intent intent = new Intent(app, BtService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtService.class),
                service.onBind(intent));
    }

    /** Starts the activity the launcher starts, as the launcher does. */
    protected ActivityController<Activity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Activity> controller = Robolectric.buildActivity(activityClass(launcher), launcher);
        controller.setup();
        idle();
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activity the given one has started last and destroys the given one if it has
     * finished, as the system does.
     */
    protected ActivityController<Activity> follow(ActivityController<Activity> from) {
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<Activity> controller = Robolectric.buildActivity(activityClass(next), next);
        controller.setup();
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        }
        idle();
        return controller;
    }

    protected static Fragment shown(FragmentActivity activity, int containerId) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }
}

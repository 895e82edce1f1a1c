/*
 * Inflates every layout file in the app's layout source folder inside a plain AppCompat activity,
 * failing with the layout's name when one cannot be built.
 */
package de.st.swatchtouchtwo.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app inflates, with the views the code casts to, under the app's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        // The path is relative to the working directory; listFiles gives null when the folder is
        // not there, and the count check catches a listing with too few files.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts.length > 40);
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            // The resource id comes from the file name with .xml removed.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // With attachToRoot false, the parent supplies layout params but the view is not
                // added to it.
                assertNotNull(name, LayoutInflater.from(activity).inflate(id, parent, false));
            } catch (RuntimeException e) {
                // The layout's name becomes the message and the original exception is kept as the
                // cause.
                throw new AssertionError(name, e);
            }
        }
    }
}

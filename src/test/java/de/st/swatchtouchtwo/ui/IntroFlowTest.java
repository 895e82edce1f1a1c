package de.st.swatchtouchtwo.ui;

import android.app.Activity;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.intro.LockFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntroFlowTest extends AppTestBase {

    @Test
    public void freshStartShowsTheLockScreen() {
        Activity activity = launch().get();
        assertTrue(activity instanceof IntroActivity);
        assertEquals(LockFragment.class, shown((IntroActivity) activity, R.id.activity_intro_content_container).getClass());
    }
}

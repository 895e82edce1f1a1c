package de.st.swatchtouchtwo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.intro.LockFragment;
import de.st.swatchtouchtwo.ui.intro.PairingExplanationFragment;
import de.st.swatchtouchtwo.ui.intro.ProfileIntroFragment;
import de.st.swatchtouchtwo.ui.intro.SyncFragment;
import de.st.swatchtouchtwo.ui.intro.TermsAndConditionsFragment;
import de.st.swatchtouchtwo.ui.intro.WatchSelectionFragment;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroFlowTest extends AppTestBase {

    private IntroActivity intro;

    private Object screen() {
        return shown(intro, R.id.activity_intro_content_container);
    }

    private View find(int id) {
        return intro.findViewById(id);
    }

    @Test
    public void walkThrough() {
        intro = (IntroActivity) launch().get();
        assertEquals(LockFragment.class, screen().getClass());
        find(R.id.start_pairing).performClick();
        assertEquals(TermsAndConditionsFragment.class, screen().getClass());
        System.out.println("accept visible " + find(R.id.fragment_terms_conditions_accept).getVisibility());
        find(R.id.fragment_webview).scrollTo(0, 100);
        idle();
        System.out.println("accept visible " + find(R.id.fragment_terms_conditions_accept).getVisibility());
        find(R.id.fragment_terms_conditions_accept).performClick();
        System.out.println("tc version " + DataManager.getInstance().getTermsAndConditionsVersion());
        assertEquals(PairingExplanationFragment.class, screen().getClass());
        find(R.id.fragment_pairing_explanation_screen_next).performClick();
        assertEquals(WatchSelectionFragment.class, screen().getClass());
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        watch.advertise();
        idle();
        ListView list = (ListView) find(R.id.fragment_watch_selection_device_list);
        System.out.println("list " + list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(SyncFragment.class, screen().getClass());
        idleFor(5000);
        System.out.println("registered " + DataManager.getInstance().getRegisteredDevices());
        System.out.println("ready " + find(R.id.fragment_pairing_ready_button).getVisibility());
        find(R.id.fragment_pairing_ready_button).performClick();
        assertEquals(ProfileIntroFragment.class, screen().getClass());
        find(R.id.start_using_app).performClick();
        idle();
        Activity main = follow(intro).get();
        assertTrue(main instanceof MainActivity);
    }
}

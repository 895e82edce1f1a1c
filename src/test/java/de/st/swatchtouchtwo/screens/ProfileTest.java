package de.st.swatchtouchtwo.screens;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import de.st.swatchbleservice.command.S38.GetPedoSettings;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetVolleyConfig;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.R;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 19 for a Zero One: the profile from the drawer; each row writes to the watch (read back with
 * the app's get commands), and the goal and unit the cards rest on follow: the goal dialog's
 * distance, and miles instead of km.
 */
public class ProfileTest extends ScreensTestBase {

    private String row(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View change(int id) {
        return main.findViewById(id);
    }

    @Test
    public void profileSettings() {
        today(2026, 6, 17);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        watch.days.add(zeroOneDay(0, 6000, 2000));   // 6697.25 m
        pair(watch);
        open(R.string.menu_profile);
        // a Zero One alone has no fan account: no user name row
        assertFalse(change(R.id.activity_profile_settings_change_username).isShown());

        pickNumber(change(R.id.activity_profile_settings_change_age), 40);
        pickNumber(change(R.id.activity_profile_settings_change_height), 180);
        pickNumber(change(R.id.activity_profile_settings_change_weight), 80);
        ((Switch) change(R.id.activity_profile_settings_item_gender_switch)).setChecked(true);
        idleFor(1000);
        // the goal dialog counts in 100 m: 50 is 5.0 km
        pickNumber(change(R.id.activity_profile_settings_change_goal), 50);
        Recorder<SWATCHFitnessTypes.FitnessPedometerSettingsType> p = new Recorder<>();
        run(new GetPedoSettings(p), p);
        // the watch's own stride (70) goes back with the profile
        assertEquals(Arrays.asList(70, 40, 180, 80, 1, 500),
                Arrays.asList(p.item.defaultStride, p.item.age, p.item.height, p.item.weight, p.item.gender, p.item.goalStep));
        assertEquals("40", row(R.id.activitiy_profile_settings_item_age_text));
        assertEquals("5.0KM", row(R.id.activitiy_profile_settings_item_goal_text).replace(" ", "").toUpperCase());

        // volley skill and arm: bits 0x10 (skilled) and 0x8 (not the usual arm)
        ((Switch) change(R.id.activity_profile_settings_item_skill_switch)).setChecked(true);
        idleFor(1000);
        ((Switch) change(R.id.activity_profile_settings_item_arm_switch)).setChecked(false);
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessVolleyConfigType> v = new Recorder<>();
        run(new GetVolleyConfig(v), v);
        assertEquals(0x18, v.item.flags & 0x18);

        // miles: flag 0x10 on the watch; the steps cards count in miles
        ((Switch) change(R.id.activity_profile_settings_item_unit_switch)).setChecked(false);
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessSettingsType> s = new Recorder<>();
        assertEquals(0x10, run(new GetSettings(s), s).flagsSettings & 0x10);

        open(R.string.menu_steps);
        // 6000 walked at 0.445 x 1.80 m and 2000 run at 1.3 x that: 6888.6 m, 4.28 miles, 137.8%
        // of the 5000 m goal
        assertEquals("4.28", pages(cardWith("MILES TODAY")).get(0));
        assertEquals("137.8%", cardWith("DAILY GOAL").get(1));
    }
}

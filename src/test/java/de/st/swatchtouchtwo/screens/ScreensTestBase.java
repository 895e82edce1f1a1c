package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.AppTestBase;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.watchstandin.WatchStandIn;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone of AppTestBase with a watch paired as the app pairs one: the intro from its pairing
 * step (where Settings' "pair a watch" starts it), the watch list, the first sync, the profile step
 * and "start using app", which opens MainActivity.
 */
public abstract class ScreensTestBase extends AppTestBase {

    protected MainActivity main;
    protected ActivityController<Activity> mainController;

    /** Sets the phone's clock (the app reads it through Joda-Time) to noon of the given day. */
    protected static void today(int year, int month, int day) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, 12, 0).getMillis());
    }

    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final DateTimeZone JODA_ZONE = DateTimeZone.getDefault();

    /** Puts the phone in the given time zone. */
    protected static void timeZone(String id) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        DateTimeZone.setDefault(DateTimeZone.forID(id));
    }

    @After
    public void clockBack() {
        DateTimeUtils.setCurrentMillisSystem();
        TimeZone.setDefault(ZONE);
        DateTimeZone.setDefault(JODA_ZONE);
    }

    /** Pairs the watch through the intro and returns the MainActivity it opens. */
    protected MainActivity pair(WatchStandIn watch) {
        Intent intent = new Intent(app, IntroActivity.class).putExtra("keyTutorialStep", 2);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> intro = (ActivityController<Activity>) (ActivityController<?>)
                Robolectric.buildActivity(IntroActivity.class, intent).setup();
        idle();
        intro.get().findViewById(R.id.fragment_pairing_explanation_screen_next).performClick();
        idle();
        watch.advertise();
        idle();
        ListView list = (ListView) intro.get().findViewById(R.id.fragment_watch_selection_device_list);
        shadowOf(list).performItemClick(0);
        idleFor(5000);
        intro.get().findViewById(R.id.fragment_pairing_ready_button).performClick();
        idle();
        intro.get().findViewById(R.id.start_using_app).performClick();
        idle();
        // the intro has finished itself; follow destroys it as the system does
        assertTrue(intro.get().isFinishing());
        mainController = follow(intro);
        main = (MainActivity) mainController.get();
        idleFor(1000);
        return main;
    }

    /** Starts the activity MainActivity has started last, as the system does. */
    protected Activity followMain() {
        return follow(mainController).get();
    }

    /** Runs a command of the app on the watch and returns what it read. */
    protected <T> T run(de.st.swatchbleservice.command.BaseCommand command, Recorder<T> recorder) {
        service.addCommand(command);
        idle();
        assertEquals("SUCCESS", recorder.status());
        return recorder.item;
    }

    /** Taps the drawer item with the given title. */
    protected void open(int titleRes) {
        String title = main.getString(titleRes);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.navigation_list);
        View item = null;
        for (int position = 0; item == null && position < menu.getAdapter().getItemCount(); position++) {
            // the drawer shows only the items that fit; scroll as a finger would
            menu.scrollToPosition(position);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            for (int i = 0; i < menu.getChildCount(); i++) {
                TextView t = (TextView) menu.getChildAt(i).findViewById(R.id.menu_item_title);
                if (t != null && title.equals(t.getText().toString())) {
                    item = menu.getChildAt(i);
                }
            }
        }
        assertNotNull("menu item " + title, item);
        item.performClick();
        idleFor(1000);
    }

    /** All texts under the view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected ViewGroup cards() {
        return (ViewGroup) main.findViewById(R.id.item_container);
    }

    /** The texts of each card on the screen shown, in order. */
    protected List<List<String>> cardTexts() {
        idle();
        List<List<String>> out = new ArrayList<>();
        ViewGroup cards = cards();
        for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
            out.add(texts(cards.getChildAt(i)));
        }
        return out;
    }

    /** The card whose texts start with the given title, or null. */
    protected View card(String title) {
        ViewGroup cards = cards();
        for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
            List<String> t = texts(cards.getChildAt(i));
            if (!t.isEmpty() && t.get(0).equals(title)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the card with the given title; fails when there is none. */
    protected List<String> cardWith(String title) {
        View card = card(title);
        assertNotNull("card " + title + " in " + cardTexts(), card);
        return texts(card);
    }

    /** The values of a card's pages, without their titles and the action. */
    protected static List<String> pages(List<String> card) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < card.size() - 1; i += 2) {
            out.add(card.get(i));
        }
        return out;
    }

    /** The first card's graph summary: steps, distance and kcal. */
    protected List<String> summary() {
        List<String> t = cardTexts().get(0);
        return Arrays.asList(t.get(4), t.get(6), t.get(8));
    }

    /** Chooses a period in the first card's graph spinner: 2 week, 3 month, 4 year. */
    protected void period(int position) {
        ((Spinner) cards().getChildAt(0).findViewById(R.id.card_graph_item_spinner)).setSelection(position);
        idleFor(1000);
    }

    /** For each cell the achievements card's grid shows: whether it shows a reached achievement. */
    protected List<Boolean> achievementCells() {
        GridView grid = (GridView) card("ACHIEVEMENTS").findViewById(R.id.card_achievement_list);
        List<Boolean> reached = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            reached.add(grid.getChildAt(i).getAlpha() == 1f);
        }
        return reached;
    }

    /** Opens the settings of the registered watch from the Settings screen's watch list. */
    protected Activity openWatchSettings() {
        open(R.string.menu_settings);
        ListView watches = (ListView) main.findViewById(R.id.fragment_settings_watch_list);
        shadowOf(watches).performItemClick(0);
        idleFor(1000);
        return followMain();
    }

    /** Clicks the given view and then the positive button of the dialog it shows. */
    protected static void confirm(View row) {
        row.performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
    }

    /** Clicks the given view, sets the number picker of the dialog it shows and confirms. */
    protected static void pickNumber(View row, int value) {
        row.performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_number)).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
    }

    /** Clicks the given view and then the item of the single-choice dialog it shows. */
    protected static void choose(View row, int item) {
        row.performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, item);
        idleFor(1000);
    }

    /** Taps the view on the shown screen whose text is the given one. */
    protected void tap(String text) {
        View view = find(main.getWindow().getDecorView(), text);
        assertNotNull("view " + text, view);
        view.performClick();
        idleFor(1000);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A day of a Zero Two watch, n days before today, with walk and run steps and activity. */
    protected static ZeroTwoWatch.Day zeroTwoDay(int daysAgo, int walk, int run, int activity) {
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        ZeroTwoWatch.Day d = new ZeroTwoWatch.Day();
        d.day = date.getDayOfMonth();
        d.month = date.getMonthOfYear();
        d.year = date.getYear();
        d.walkSteps = walk;
        d.runSteps = run;
        d.activity = activity;
        d.steps[9] = walk;
        d.steps[18] = run;
        d.activitySlots[9] = activity;
        return d;
    }

    /** A day of a Zero One watch, n days before today, with walk and run steps. */
    protected static ZeroOneWatch.Day zeroOneDay(int daysAgo, int walk, int run) {
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        ZeroOneWatch.Day d = new ZeroOneWatch.Day();
        d.day = date.getDayOfMonth();
        d.month = date.getMonthOfYear();
        d.year = date.getYear();
        d.walkSteps = walk;
        d.runSteps = run;
        d.hours[9] = walk;
        d.hours[18] = run;
        return d;
    }
}

package de.st.swatchtouchtwo.screens;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: a card shared as an image. Without the storage permission the tap asks for it through
 * PermissionBroadcastReceiver; with it, SharingProvider draws the card onto the screen's backdrop,
 * stores a PNG and SharingHelper offers it to a chooser.
 */
public class ShareTest extends ScreensTestBase {

    @Test
    public void shareAStepsCard() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        watch.days.add(zeroOneDay(0, 6000, 2000));
        pair(watch);
        open(R.string.menu_steps);
        String share = main.getString(R.string.shareYourStatsButton).toUpperCase();
        View stepsCard = card("STEPS TODAY");

        ShadowActivity shadow = shadowOf(main);
        stepsCard.findViewById(R.id.card_simple_item_action_button).performClick();
        idleFor(1000);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(2, asked.requestCode);
        // the system's permission screen opens, and nothing is shared
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        stepsCard.findViewById(R.id.card_simple_item_action_button).performClick();
        idleFor(1000);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(share, ((CharSequence) chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)).toString().toUpperCase());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.getName().endsWith(".png"));
        // the steps backdrop (480 x 640) with the card drawn onto it
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        assertEquals(480, size.outWidth);
        assertEquals(640, size.outHeight);
    }
}

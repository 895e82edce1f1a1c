package de.st.swatchtouchtwo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.st.swatchtouchtwo.ui.AppTestBase;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Starts the app from the manifest's launcher, as a phone's launcher does, on a phone with
 * Bluetooth and location on and a stand-in Zero One watch in range, and saves what the first
 * screen shows: its views and texts in target/first-screen.txt and, under Robolectric's native
 * graphics, its picture in target/first-screen.png.
 * Run it with: mvn -B test -Dtest=FirstScreen [-Drobolectric.graphicsMode=NATIVE] (the test run
 * leaves it out otherwise).
 */
@Config(qualifiers = "w411dp-h891dp")
public class FirstScreen extends AppTestBase {

    @Test
    public void startTheApp() throws IOException {
        new ZeroOneWatch("C0:00:00:00:00:01", false).advertise();
        Activity first = launch().get();

        View root = first.getWindow().getDecorView();
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        try (PrintWriter txt = new PrintWriter("target/first-screen.txt")) {
            txt.println(first.getClass().getName());
            dump(root, "", txt);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}

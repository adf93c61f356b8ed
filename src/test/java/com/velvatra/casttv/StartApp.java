/*
 * Launches the app under Robolectric with native graphics. It goes from the launcher activity to
 * the main documents screen, on external storage seeded with five folders and three files. It then
 * draws the main window into a 480 by 800 bitmap and writes it as a PNG. The intent recorded when
 * the splash starts its next screen is reused to build DocumentsActivity, so whatever that intent
 * carries reaches the main screen. The main looper is pumped repeatedly before drawing so that
 * results posted from background work make it into the picture.
 */
package com.velvatra.casttv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README "Start"): runs the app in Robolectric from the launcher, SplashActivity,
 * to the main screen on a device whose storage holds a few folders and files, and saves what the
 * screen shows as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Fixed screen size in pixels; the decor view is measured and laid out to exactly this size,
     * and the bitmap uses the same numbers so the layout covers it edge to edge.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @Test
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        for (String dir : new String[]{"DCIM", "Download", "Movies", "Music", "Pictures"}) {
            new File(storage, dir).mkdirs();
        }
        // Zero-filled files of 2,500,000 and 400,000 bytes give the listing real sizes to show;
        // only their length matters, not their content.
        Files.write(new File(storage, "Movies/holiday.mp4").toPath(), new byte[2_500_000]);
        Files.write(new File(storage, "Music/song.mp3").toPath(), new byte[400_000]);
        Files.write(new File(storage, "notes.txt").toPath(), "Cast TV".getBytes(StandardCharsets.UTF_8));

        // setup() runs create, start and resume; the splash must by then have started the next
        // activity and finished itself, or the assertion fails.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        DocumentsActivity main = Robolectric.buildActivity(DocumentsActivity.class, next).setup().visible().get();
        // Up to 50 rounds of a 10 ms real sleep followed by draining the main looper, about half a
        // second in all, so work posted back from other threads can land; fewer rounds may capture
        // the screen before those results arrive.
        for (int i = 0; i < 50; i++) { // folder sizes arrive from background tasks
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Measuring and laying out by hand forces the 480 by 800 size before draw, whatever size
        // the default display configuration gives the window.
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative path, resolved against the working directory of the test run; the target folder
        // must already exist or FileOutputStream throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + png.getAbsolutePath());
    }
}

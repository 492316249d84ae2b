/*
 * Starts the league server, builds MainActivity and makes it visible, drains the main looper once,
 * then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.rentefen.rentefen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rentefen.rentefen.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: launches MainActivity under Robolectric against the stand-in server and saves
 * what its window shows as target/screenshot.png. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Runs before the activity is built, so the Picasso provider and the server address
        // property exist before MainActivity makes its first request.
        Support.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The condition is already true, so the main looper is drained once and the loop never
        // waits.
        Support.waitFor(() -> true);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the first screen: " + file.getAbsolutePath());
    }
}

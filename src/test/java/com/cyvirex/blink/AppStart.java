package com.cyvirex.blink;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the host's part and no more. Starts the backend stand-in, launches
 * SplashActivity from the manifest, lets the app go on by itself, and shows what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws IOException {
        Activity shown = AppHost.launch();
        // Follows each start until none is pending, so the last activity opened is the one shown.
        for (Activity next = AppHost.followStarted(); next != null; next = AppHost.followStarted()) {
            shown = next;
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : AppHost.texts(root)) {
            System.out.println("  " + text);
        }
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the directory the tests run in.
        String file = "target/screenshot.png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}

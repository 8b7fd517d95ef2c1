/*
 * Runs no assertions: its output is the printed rows and the image, so it fails only when a step
 * throws.
 */
package com.dorvavo.projecttemplate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric plays a phone with three apps installed, starts the app from its launcher,
 * prints both lists and saves what the screen shows to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {
    @Test
    public void run() throws Exception {
        installApp("com.example.notes", "Notes", true);
        installApp("com.example.camera", "Camera", true);
        installApp("com.example.games", "Games", false);
        MainActivity main = startApp();
        System.out.println("App List: " + rows(main, 0));
        main.tabLayout.getTabAt(1).select();
        idle();
        System.out.println("Hidden List: " + rows(main, 1));
        // The first tab is selected again so the screenshot shows the app list.
        main.tabLayout.getTabAt(0).select();
        idle();

        View screen = main.getWindow().getDecorView();
        // The bitmap takes its size from the decor view. A zero width or height makes createBitmap
        // throw, and the NATIVE graphics mode is what gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}

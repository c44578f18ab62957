/*
 * Starts the launcher screen under Robolectric, opens whichever screen it starts, and saves a PNG
 * of what that screen draws, then prints the screen's name and the file path. The server and the
 * reset statics come from BackendTest's set-up.
 */
package com.nordevex.aicamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nordevex.aicamera.mui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: with the backend stand-in running, starts the launcher under Robolectric,
 * opens the screen that it routes to and writes a PNG of it (-Dscreenshot.dir, default target/screenshots).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram extends BackendTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started class is looked up by name so that any route the launcher takes can be
        // opened, with the same intent and its extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // Runs work posted during set-up so the drawing shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the configured screen qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        // The directory is created if missing, and the PNG is written at full quality.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The program shows " + type.getSimpleName() + ": " + out.getAbsolutePath());
    }
}

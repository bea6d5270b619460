/*
 * Runs as a JUnit test so that Robolectric builds the app's application. It signs the app, works
 * out the Activity class and its intent, and runs the activity through setup. It then lets the
 * main looper work for a while, draws the window's decor view into a bitmap and writes that bitmap
 * out as a PNG file.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: opens one screen of the app under Robolectric (the host)
 * and saves what it shows as a PNG. The screen is the launcher Activity, or the class named by
 * -Dscreen; the picture goes to -Dshot (default target/screenshots/<screen>.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The certificate must be set before the Activity starts.
        testing.StandIn.sign();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            // Resolves the launcher Activity from the manifest. The result is null when no
            // Activity is marked as the launcher.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("The manifest names no launcher Activity: name one with -Dscreen=");
            }
            // The screen name then follows the intent, for both the class lookup and the file
            // name.
            screen = intent.getComponent().getClassName();
        } else {
            // The -Dscreen value must be a fully qualified class name, because it also goes to
            // Class.forName below.
            intent = new Intent().setComponent(new ComponentName(context, screen));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of idling and 100 ms sleeps give background replies about 2 s to reach the
        // main looper before the picture is taken.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, which a decor view that was never laid
        // out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default file name uses the simple name: for a screen named com.example.Home, the
        // file is target/screenshots/Home.png.
        File shot = new File(System.getProperty("shot", "target/screenshots/" + type.getSimpleName() + ".png"));
        // The path is made absolute first, because for a bare name such as shot.png
        // getParentFile() gives null.
        shot.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + screen + ": " + shot.getAbsolutePath());
    }
}

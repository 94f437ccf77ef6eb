/*
 * Builds the launcher activity against a running server and follows at most one activity it
 * starts. It then prints the visible texts and renders the decor view into a PNG. The server is
 * stopped in finally, so it stops even if a step throws.
 */
package com.peldevik.thumb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.peldevik.thumb.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host: `mvn -B test -Dtest=StartApp`. Starts the backend
 * stand-in, opens the launcher activity, follows the screen it opens, prints the texts on the screen
 * shown and saves a picture of it as target/start.png. Not a test: surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.startBackend();
        try {
            // setup drives the activity through create, start and resume, so its views are laid
            // out before drawing.
            Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.settle();
            // Only one hop is followed: logged out, the launcher starts the login screen, and
            // anything that screen starts is ignored.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                // The started class is loaded by name, so any activity type can be built with the
                // same intent.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                TestSupport.settle();
            }
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(shown.getWindow().getDecorView());
            View root = shown.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; native graphics mode is what makes
            // draw produce real pixels.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, and prints
     * each non-empty TextView text indented two spaces; buttons and edit texts print too, being
     * TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

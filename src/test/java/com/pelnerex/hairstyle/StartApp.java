/*
 * Prints what a user would see at launch. It shows the splash's first content view text, then,
 * after the 3000 ms delay, the screen the splash started with its title, cell count and section
 * names.
 */
package com.pelnerex.hairstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.hairstyle.Activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: the launcher screen against the server stand-in, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the content frame's first child as a TextView, so this depends on the splash
        // layout's root being a TextView.
        System.out.println("Screen: SplashActivity, showing \"" + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText() + "\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Activity screen = next(splash);
        RecyclerView grid = loadedGrid(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title \"" + screen.getTitle() + "\", " + grid.getAdapter().getItemCount() + " cells:");
        // getChildCount counts only laid-out cells, which can be fewer than the adapter's item
        // count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.sectionName)).getText());
        }
    }
}

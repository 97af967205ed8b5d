/*
 * Robolectric tests for browsing from the sections grid to a content grid and then to a single
 * picture. The app's requests are answered by the local server that ServerTest starts. Each test
 * builds a screen, waits for its requests or pictures, and then reads the views and the
 * SharedPrefs values saved under "section" and "image". The last two tests run all three screens
 * against a server that answers 500 and against no network, and expect every screen to stay empty.
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.hairstyle.Activity.ContentActivity;
import com.pelnerex.hairstyle.Activity.ImageActivity;
import com.pelnerex.hairstyle.Activity.MainActivity;
import com.pelnerex.hairstyle.Activity.SectionActivity;
import com.pelnerex.hairstyle.Util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerTest {

    @Test
    public void sectionsAreShownInOrderInSquareCellsWithTheirPictures() throws Exception {
        SectionActivity sections = Robolectric.buildActivity(SectionActivity.class).setup().get();
        final RecyclerView grid = loadedGrid(sections);
        // The grid has two columns and holds the three sections the server returns, in the
        // server's order.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        String[] names = {"Short Hair", "Long Hair", "Braids"};
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.sectionName)).getText().toString());
            // A positive width proves the cell was laid out, and an equal height proves it is
            // square.
            assertTrue(cell.getWidth() > 0);
            assertEquals(cell.getWidth(), cell.getHeight());
            // Each cell's picture must be loaded from the server, not left as the layout's
            // drawable.
            waitForPicture((ImageView) cell.findViewById(R.id.sectionImage));
        }
        assertEquals("3", SharedPrefs.getString(sections, SharedPrefs.appKey, ""));
    }

    @Test
    public void tappingASectionThenAContentShowsItsContentsAndItsPicture() throws Exception {
        SectionActivity sections = Robolectric.buildActivity(SectionActivity.class).setup().get();
        loadedGrid(sections).getChildAt(0).performClick();
        // Tapping the first section saves its key "short" in SharedPrefs before the next screen is
        // built.
        assertEquals("short", SharedPrefs.getString(sections, "section", ""));
        ContentActivity contents = (ContentActivity) next(sections);
        RecyclerView grid = loadedGrid(contents);
        assertEquals(2, grid.getAdapter().getItemCount());
        // ContentActivity shows the up arrow in its action bar.
        assertTrue((contents.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        waitForPicture((ImageView) grid.getChildAt(0).findViewById(R.id.contentImage));

        grid.getChildAt(0).performClick();
        // The tapped content's id "11" is saved the same way, under "image".
        assertEquals("11", SharedPrefs.getString(contents, "image", ""));
        final ImageActivity image = (ImageActivity) next(contents);
        waitForPicture((ImageView) image.findViewById(R.id.image));
        TextView caption = (TextView) image.findViewById(R.id.text);
        assertEquals("Pixie cut", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void aBlankCaptionIsHiddenAndAnUnknownContentLeavesTheScreenAsItWas() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The id is saved before the screen is built, because here ImageActivity is created
        // without any intent from a previous screen.
        SharedPrefs.saveString(context, "image", "12");
        ImageActivity blank = Robolectric.buildActivity(ImageActivity.class).setup().get();
        waitForRequests();
        // Content "12" has a blank caption, so the caption view is hidden.
        assertEquals(View.GONE, blank.findViewById(R.id.text).getVisibility());

        SharedPrefs.saveString(context, "image", "99");
        ImageActivity unknown = Robolectric.buildActivity(ImageActivity.class).setup().get();
        waitForRequests();
        // An id the server does not know leaves the caption as the layout has it and loads no
        // picture.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.text).getVisibility());
        assertNull(((ImageView) unknown.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void anErrorStatusLeavesEachScreenEmpty() throws Exception {
        server.removeContext("/");
        // Every request now gets status 500 and, because of the -1 length, no response body.
        server.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        for (Class<? extends MainActivity> screen : new Class[]{SectionActivity.class, ContentActivity.class, ImageActivity.class}) {
            MainActivity activity = Robolectric.buildActivity(screen).setup().get();
            waitForRequests();
            assertNothingShown(activity);
        }
    }

    @Test
    public void offlineEachScreenShowsTheDialogAndSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each screen shows the offline dialog when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends MainActivity> screen : new Class[]{SectionActivity.class, ContentActivity.class, ImageActivity.class}) {
            MainActivity activity = Robolectric.buildActivity(screen).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("No Internet. Connect with internet and open app again.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // Any request that had been sent would be answered by now, so a screen that is still
            // empty shows that no request went out.
            waitForRequests();
            assertNothingShown(activity);
            dialog.dismiss();
        }
    }

    /** The screen's picture or grid is still empty. */
    private static void assertNothingShown(MainActivity activity) {
        // ImageActivity has no grid, so for that screen "empty" means the picture has no drawable.
        if (activity instanceof ImageActivity) {
            assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        } else {
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }
}

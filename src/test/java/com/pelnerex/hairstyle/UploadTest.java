/*
 * Tests the upload flow from the menu to the server, using a test media store. Pictures is
 * registered under both the documents and the MediaStore authorities, so the document URI the
 * chooser returns resolves to a real file in a temporary folder. The pick helper prepares that
 * store and the upload screen. The tests then check that the server stores the picture with
 * trimmed names and a success notification appears. They also check that missing details, an
 * unreadable file or an unknown id each give the right toast, and that the storage permission is
 * requested and a denial reported.
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.hairstyle.Activity.SectionActivity;
import com.pelnerex.hairstyle.Activity.UploadActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The device's media store: document "image:42" at path, listed in the images table under id. */
    public static class Pictures extends ContentProvider {
        /**
         * These fields are static because Robolectric creates the provider itself; tests set them
         * before each pick or send.
         */
        static String path, id;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", MediaStore.Images.Media.DATA});
            // With selection args, only the row whose id matches is returned. So setting id to "7"
            // later gives an empty cursor, which the app reports as "After last row.".
            if (args == null || args[0].equals(id)) {
                // "image:42" is the document id that the picked URI carries in encoded form as
                // image%3A42.
                cursor.addRow(new Object[]{"image:42", path});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens path for reading; if the file is missing, this throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The upload screen with storage granted, the picture at path picked and the two names typed. */
    UploadActivity pick(String path, String name, String hname) {
        // The permission is granted first; without it, the screen requests it when created (see
        // the last test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Pictures.path = path;
        Pictures.id = "42";
        // Registering under both authorities lets the document lookup and the MediaStore images
        // query reach the same provider.
        Robolectric.setupContentProvider(Pictures.class, "com.android.providers.media.documents");
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        upload.findViewById(R.id.select).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Returns a document URI for image:42 as the chooser's result, as if the user had picked
        // it.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
        ((EditText) upload.findViewById(R.id.name)).setText(name);
        ((EditText) upload.findViewById(R.id.hname)).setText(hname);
        return upload;
    }

    @Test
    public void theMenuOpensUploadAndThePickedPictureReachesTheServer() throws Exception {
        SectionActivity sections = Robolectric.buildActivity(SectionActivity.class).setup().get();
        waitForRequests();
        shadowOf(sections).clickMenuItem(R.id.uploadPhoto);
        assertEquals(UploadActivity.class.getName(), shadowOf(sections).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sections.isFinishing());

        // The server writes each upload into this folder as one subfolder, with one file per form
        // field; these are read back below.
        Server.uploads = temp.newFolder("uploads");
        File picture = temp.newFile("picked.png");
        Files.copy(Paths.get("stubs/server/pictures/red.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The names are padded with spaces, and the server is expected to receive them trimmed.
        UploadActivity upload = pick(picture.getPath(), " Ann ", "Pixie ");
        assertEquals(View.VISIBLE, upload.findViewById(R.id.imageView).getVisibility());
        upload.findViewById(R.id.send).performClick();
        // Sending returns to the sections screen before the upload ends; the notification marks
        // its end.
        assertEquals(SectionActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        final NotificationManager notifications = (NotificationManager) upload.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        File[] stored = Server.uploads.listFiles();
        assertEquals(1, stored.length);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(stored[0], "image").toPath()));
        assertEquals("upload", new String(Files.readAllBytes(new File(stored[0], "action").toPath())));
        assertEquals("Ann", new String(Files.readAllBytes(new File(stored[0], "name").toPath())));
        assertEquals("Pixie", new String(Files.readAllBytes(new File(stored[0], "hname").toPath())));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hairstyle", shadowOf(shown).getContentTitle());
        assertEquals("Hairstyle Upload Successfully", shadowOf(shown).getContentText());
        assertEquals(R.drawable.ic_stat_favorite, shown.getSmallIcon().getResId());
    }

    @Test
    public void sendWithoutAllDetailsOrWithAnUnreadableOrUnknownFileShowsAToast() throws Exception {
        // An hname of one space counts as missing, so the details check runs before the file is
        // read.
        UploadActivity upload = pick(temp.getRoot() + "/missing.png", "Ann", " ");
        upload.findViewById(R.id.send).performClick();
        assertEquals("Enter All Details", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.hname)).setText("Pixie");
        upload.findViewById(R.id.send).performClick();
        // With both names given, the missing file is reported with its full path.
        assertEquals("Could not read file at path: " + temp.getRoot() + "/missing.png", ShadowToast.getTextOfLatestToast());

        // The provider does not list this id, so the lookup finds no row.
        Pictures.id = "7";
        upload.findViewById(R.id.send).performClick();
        assertEquals("After last row.", ShadowToast.getTextOfLatestToast());
        // None of the failed sends started a screen.
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    @Test
    public void storageIsAskedForAndADenialGivesAToast() {
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // Without a grant, creating the screen requests READ_EXTERNAL_STORAGE with request code
        // 123.
        assertEquals(123, shadowOf(upload).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(upload).getLastRequestedPermission().requestedPermissions);
        // The denial is passed in by hand as the system's answer.
        upload.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }
}

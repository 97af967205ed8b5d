/*
 * Lets the user pick an image, fill in two text fields and send them as a multipart upload run by
 * a background upload service. The steps are: onCreate asks for storage permission, the select
 * button opens a chooser, onActivityResult keeps the picked Uri and shows a preview, and the send
 * button checks that both fields are non-blank and a Uri is set before calling uploadImage.
 * uploadImage turns the content Uri into a file path with two media-store queries, then queues the
 * request. It moves on to the section list without waiting for the upload to finish.
 */
package com.pelnerex.hairstyle.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnerex.hairstyle.R;

import java.io.IOException;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

public class UploadActivity extends MainActivity {

    /**
     * Compared in onActivityResult to pick out the result that comes back from the chooser.
     */
    private int pickRequestCode = 1;
    EditText nameInput, hnameInput;
    Button sendButton, selectButton;

    ImageView imageView;
    /**
     * Set only by a successful pick; sending is refused while it is null.
     */
    private Uri selectedUri;
    /**
     * Used only for the preview; the upload reads the file from its path.
     */
    private Bitmap selectedBitmap;



    private void launchPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickRequestCode);
    }

    /**
     * Asks for read access only if it has not been granted; request code 123 is matched in
     * onRequestPermissionsResult. The request is made whether or not a rationale is due.
     */
    private void checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");

        if (result != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            }

            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);

        }
    }

    /**
     * Finds the file path in two steps. First, the first column of the Uri's own row is read as a
     * document id, and the part after its last colon becomes a media id. Then that id is looked up
     * in the external images table, and its DATA column gives the path. For example, "image:42"
     * gives "42", and the row with _ID 42 supplies the path. An id with no colon is used whole,
     * because lastIndexOf returns -1 and substring then starts at 0.
     */
    public String getPathFromUri(Uri path) {

        Cursor cursor = getContentResolver().query(path, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            // The finally block closes the cursor even if reading from it throws.
            cursor.close();
        }
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path_of_image;
        try {
            cursor.moveToFirst();
            path_of_image = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path_of_image;
    }


    /**
     * Each call makes a new random upload id, so every send is a separate upload. The request
     * sends the file in the field "image", along with the fixed action "upload" and both trimmed
     * text fields. It shows a notification while it runs and is retried at most twice.
     * decryptString() supplies the server URL.
     */
    public void uploadImage() {

        try {
            // Inside the try, so a failed path lookup is shown as a toast.
            String filePath = getPathFromUri(selectedUri);

            String uploadId = UUID.randomUUID().toString();

                 new MultipartUploadRequest(this,uploadId,decryptString())
                    .addFileToUpload(filePath,"image")
                    .addParameter("action", "upload")
                    .addParameter("name", nameInput.getText().toString().trim())
                    .addParameter("hname", hnameInput.getText().toString().trim())
                    .setNotificationConfig(new UploadNotificationConfig()
                            .setTitle("Hairstyle")
                            .setCompletedMessage("Hairstyle Upload Successfully")
                            .setIcon(com.pelnerex.hairstyle.R.drawable.ic_stat_favorite))

                    .setMaxRetries(2)
                    .startUpload();

            // Navigation happens right after the upload is queued, so its success or failure is
            // reported only through the service's notification, not on this screen.
            openNextScreen(true,true,SectionActivity.class);

        } catch (Exception e) {

            // Any exception, whether from the path lookup or from building the request, ends up
            // here, and the user stays on this screen.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, keeps the earlier selection.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedUri = data.getData();
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri);
                imageView.setImageBitmap(selectedBitmap);
                imageView.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                // If decoding fails, the preview is hidden but selectedUri stays set, so sending
                // can still go ahead with that Uri.
                imageView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelnerex.hairstyle.R.layout.activity_upload);

        nameInput = (EditText) findViewById(com.pelnerex.hairstyle.R.id.name);
        hnameInput = (EditText) findViewById(com.pelnerex.hairstyle.R.id.hname);
        sendButton = (Button) findViewById(com.pelnerex.hairstyle.R.id.send);
        selectButton = (Button) findViewById(com.pelnerex.hairstyle.R.id.select);
        imageView = (ImageView) findViewById(com.pelnerex.hairstyle.R.id.imageView);

        // The permission is asked for each time the screen is created, before either button is
        // used.
        checkStoragePermission();


        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPicker();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming and an image must have been picked;
                // the fields are trimmed again when they are sent.
                if(nameInput.getText().toString().trim().length()>0 && hnameInput.getText().toString().trim().length()>0 && selectedUri != null)
                    uploadImage();
                else
                    Toast.makeText(UploadActivity.this,"Enter All Details",Toast.LENGTH_SHORT).show();
            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A denial only shows a toast, nothing is disabled, and a grant triggers nothing further.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {

                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }


}

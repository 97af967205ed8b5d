package net.gotev.uploadservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.gotev.uploadservice.http.HttpConnection;
import net.gotev.uploadservice.http.HttpUrlConnection;

/**
 * Stand-in for the upload service's multipart request: startUpload() sends the file and the fields as one
 * multipart/form-data POST on a background thread, tries again up to the retry count, and posts
 * the notification from its UploadNotificationConfig when the server answers 2xx.
 */
public class MultipartUploadRequest {
    private final Context context;
    private final String uploadId, serverUrl;
    private final String boundary = "-------UploadService" + System.nanoTime();
    private final StringBuilder fields = new StringBuilder();
    private File file;
    private String fileField;
    private UploadNotificationConfig notification;
    private int maxRetries;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addFileToUpload(String path, String paramName) throws FileNotFoundException {
        // Replaces any file set before, so only the last one is sent, and always as
        // application/octet-stream; the library keeps every file added and detects each file's
        // content type from its name.
        file = new File(path);
        if (!file.canRead()) {
            throw new FileNotFoundException("Could not read file at path: " + path);
        }
        fileField = paramName;
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                .append(name).append("\"\r\n\r\n").append(value).append("\r\n");
        return this;
    }

    /** Sets the notification shown on success. */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig notification) {
        this.notification = notification;
        return this;
    }

    /** Sets how many times a failed upload is tried again. */
    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /** Starts the upload and returns its id. */
    public String startUpload() {
        // A plain thread runs the upload and retries at once with no wait between tries; the
        // library hands the upload to its UploadService and waits longer after each failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; attempt <= maxRetries; attempt++) {
                    try {
                        if (send() / 100 == 2) {
                            notifySuccess();
                            return;
                        }
                    } catch (IOException e) {
                        Log.w("UploadService", "upload " + uploadId + " failed", e);
                    }
                }
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private int send() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(fields.toString().getBytes(StandardCharsets.UTF_8));
        if (file != null) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            body.write(Files.readAllBytes(file.toPath()));
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpConnection connection = new HttpUrlConnection("POST", serverUrl);
        try {
            connection.setHeaders(Arrays.asList(new NameValue("Content-Type", "multipart/form-data; boundary=" + boundary)), true, body.size());
            connection.writeBody(body.toByteArray());
            return connection.getServerResponseCode();
        } finally {
            connection.close();
        }
    }

    private void notifySuccess() {
        if (notification == null) {
            return;
        }
        Notification shown = new Notification.Builder(context)
                .setSmallIcon(notification.icon)
                .setContentTitle(notification.title)
                .setContentText(notification.message)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(uploadId.hashCode(), shown);
    }
}

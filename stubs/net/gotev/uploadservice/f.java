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

import net.gotev.uploadservice.a.HttpUrlConnection;
import net.gotev.uploadservice.a.a_2;

/**
 * Stand-in for the upload service's multipart request: a() sends the file and the fields as one
 * multipart/form-data POST on a background thread, tries again up to the retry count, and posts
 * the notification from k when the server answers 2xx.
 */
public class f {
    private final Context context;
    private final String uploadId, serverUrl;
    private final String boundary = "-------UploadService" + System.nanoTime();
    private final StringBuilder fields = new StringBuilder();
    private File file;
    private String fileField;
    private k notification;
    private int maxRetries;

    public f(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    /** Adds the file at path as the field paramName. */
    public f b(String path, String paramName) throws FileNotFoundException {
        file = new File(path);
        if (!file.canRead()) {
            throw new FileNotFoundException("Could not read file at path: " + path);
        }
        fileField = paramName;
        return this;
    }

    /** Adds a text field. */
    public f c(String name, String value) {
        fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                .append(name).append("\"\r\n\r\n").append(value).append("\r\n");
        return this;
    }

    /** Sets the notification shown on success. */
    public f b(k notification) {
        this.notification = notification;
        return this;
    }

    /** Sets how many times a failed upload is tried again. */
    public f b(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /** Starts the upload and returns its id. */
    public String a() {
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
        a_2 connection = new HttpUrlConnection("POST", serverUrl);
        try {
            connection.a(Arrays.asList(new h("Content-Type", "multipart/form-data; boundary=" + boundary)), true, body.size());
            connection.a(body.toByteArray());
            return connection.a();
        } finally {
            connection.c();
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

package net.gotev.uploadservice;

/** Stand-in for the upload service's notification settings, shown when an upload succeeds. */
public class UploadNotificationConfig {
    /**
     * Only a successful upload reads these; no progress notification is built.
     */
    String title = "", message = "";
    int icon = android.R.drawable.stat_sys_upload_done;

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String message) {
        this.message = message;
        return this;
    }

    public UploadNotificationConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}

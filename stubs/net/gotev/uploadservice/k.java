package net.gotev.uploadservice;

/** Stand-in for the upload service's notification settings, shown when an upload succeeds. */
public class k {
    String title = "", message = "";
    int icon = android.R.drawable.stat_sys_upload_done;

    /** The title. */
    public k a(String title) {
        this.title = title;
        return this;
    }

    /** The message. */
    public k b(String message) {
        this.message = message;
        return this;
    }

    /** The small icon. */
    public k a(int icon) {
        this.icon = icon;
        return this;
    }
}

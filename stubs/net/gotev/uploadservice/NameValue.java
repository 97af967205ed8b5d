package net.gotev.uploadservice;

/** Stand-in for the upload service's header: a name and its value. */
public class NameValue {
    public final String name, value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

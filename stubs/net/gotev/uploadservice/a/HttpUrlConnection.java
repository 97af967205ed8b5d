package net.gotev.uploadservice.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.gotev.uploadservice.h;

/** Stand-in for the upload service's connection: a_2 on java.net.HttpURLConnection. */
public class HttpUrlConnection implements a_2 {
    private final HttpURLConnection connection;
    private OutputStream body;

    public HttpUrlConnection(String method, String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod(method);
    }

    @Override
    public void a(List<h> entries, boolean enabled, long length) throws IOException {
        if (enabled) {
            connection.setFixedLengthStreamingMode(length);
        } else {
            connection.setChunkedStreamingMode(0);
        }
        for (h entry : entries) {
            connection.setRequestProperty(entry.name, entry.value);
        }
        body = connection.getOutputStream();
    }

    @Override
    public void a(byte[] data, int count) throws IOException {
        body.write(data, 0, count);
    }

    @Override
    public void a(byte[] data) throws IOException {
        body.write(data);
    }

    @Override
    public byte[] b() throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(out);
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    public int a() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public void c() {
        connection.disconnect();
    }
}

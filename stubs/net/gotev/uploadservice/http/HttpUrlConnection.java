package net.gotev.uploadservice.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.gotev.uploadservice.NameValue;

/** Stand-in for the upload service's connection: HttpConnection on java.net.HttpURLConnection. */
public class HttpUrlConnection implements HttpConnection {
    private final HttpURLConnection connection;
    private OutputStream body;

    /**
     * No connect or read timeout is set, so the java.net defaults apply; the library's constructor
     * also takes both timeouts and sets them.
     */
    public HttpUrlConnection(String method, String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod(method);
    }

    @Override
    public void setHeaders(List<NameValue> requestHeaders, boolean isFixedLengthStreamingMode, long totalBodyBytes) throws IOException {
        if (isFixedLengthStreamingMode) {
            connection.setFixedLengthStreamingMode(totalBodyBytes);
        } else {
            connection.setChunkedStreamingMode(0);
        }
        for (NameValue entry : requestHeaders) {
            connection.setRequestProperty(entry.name, entry.value);
        }
        body = connection.getOutputStream();
    }

    @Override
    public void writeBody(byte[] bytes, int lengthToWriteFromStart) throws IOException {
        body.write(bytes, 0, lengthToWriteFromStart);
    }

    @Override
    public void writeBody(byte[] bytes) throws IOException {
        body.write(bytes);
    }

    @Override
    public byte[] getServerResponseBody() throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(out);
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    public int getServerResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}

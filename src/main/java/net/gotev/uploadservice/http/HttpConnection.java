/*
 * Describes one HTTP request as the upload code drives it. Headers are set first, given the body's
 * total length and whether it streams in fixed-length mode. The body is then written, the response
 * code and body are read, and the connection is closed.
 */
package net.gotev.uploadservice.http;

import java.io.IOException;
import java.util.List;

import net.gotev.uploadservice.NameValue;

/**
 * Every method except close() may throw IOException.
 */
public interface HttpConnection {
	
	void setHeaders(List<NameValue> requestHeaders,boolean isFixedLengthStreamingMode, long totalBodyBytes) throws IOException;
	
	void writeBody(byte[] bytes, int lengthToWriteFromStart) throws IOException;
	
	void writeBody(byte[] bytes) throws IOException;
		
	byte[] getServerResponseBody() throws IOException;
	
	int getServerResponseCode() throws IOException;
	
	void close();
	
	
}

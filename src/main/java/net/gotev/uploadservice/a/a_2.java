package net.gotev.uploadservice.a;

import java.io.IOException;
import java.util.List;

import net.gotev.uploadservice.h;

/**
 * Every method except c() may throw IOException.
 */
public interface a_2 {
	
	void a(List<h> entries,boolean enabled, long length) throws IOException;
	
	void a(byte[] data, int count) throws IOException;
	
	void a(byte[] data) throws IOException;
		
	byte[] b() throws IOException;
	
	int a() throws IOException;
	
	void c();
	
	
}

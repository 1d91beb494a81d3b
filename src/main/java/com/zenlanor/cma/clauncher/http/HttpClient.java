/*
 * Performs a blocking request with 15 second connect and read timeouts and reads the whole body
 * into memory, whatever the status.
 */
package com.zenlanor.cma.clauncher.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient {

	// The response, whatever its status, or null when the request fails.
	public static HttpResponse execute(HttpRequest request) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
			connection.setRequestMethod(request.method.name());
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			HttpResponse response = new HttpResponse();
			response.statusCode = connection.getResponseCode();
			// For statuses of 400 and above getInputStream throws, so the error stream is read
			// instead; that stream can be null, which leaves the body empty.
			InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					body.write(buffer, 0, count);
				}
				in.close();
			}
			response.body = body.toByteArray();
			return response;
		} catch (IOException e) {
			// Connection failures and timeouts, including those raised by getResponseCode, all end
			// in null.
			return null;
		}
	}
}

/*
 * The status code and the fully read body that HttpClient fills in.
 */
package com.zenlanor.cma.clauncher.http;

public final class HttpResponse {
	public int statusCode;
	public byte[] body;
}

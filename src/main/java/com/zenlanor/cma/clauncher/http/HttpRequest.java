/*
 * Builds the request URL one parameter at a time; HttpClient reads method and url() to send it.
 */
package com.zenlanor.cma.clauncher.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A request whose parameters are sent URL-encoded in the query.
 */
public final class HttpRequest {
	final HttpMethod method;
	private final StringBuilder url;
	private char separator = '?';

	public HttpRequest(HttpMethod method, String url) {
		this.method = method;
		this.url = new StringBuilder(url);
	}

	/**
	 * The first call appends '?' and later calls '&', so a=1 and then b="x y" give ?a=1&b=x+y; a
	 * null value is sent as "null".
	 */
	public void addParam(String name, Object value) {
		try {
			url.append(separator).append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
			separator = '&';
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	String url() {
		return url.toString();
	}
}

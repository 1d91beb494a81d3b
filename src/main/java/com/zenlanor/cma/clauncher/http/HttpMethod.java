/*
 * The request methods HttpClient sends by name; only GET exists.
 */
package com.zenlanor.cma.clauncher.http;

public enum HttpMethod {
	GET
}

/*
 * Single-method callback that delivers a true or false outcome to its caller.
 */
package com.zenlanor.cma.clauncher.theme;

public interface BooleanResultCallback {
	public void onResult(boolean result);
}

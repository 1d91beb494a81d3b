package com.zenlanor.cma.clauncher.model;

/**
 * A launcher that themes support; marketUrl is the package name that the market links.
 */
public class ThemeItem {
	public String apkType;
	public boolean inGoogle;
	public String packageName;
	public long minVersionCode;
	/**
	 * ThemePreviewActivity sets this to the same value as packageName.
	 */
	public String marketUrl;
}

/*
 * Static download helpers: chmod through a child process, the installed version of a package, the
 * file name from a URL, and an MD5 check of a file on disk. Failures of the shell command, the
 * package lookup and the digest come back as false or -1 instead of as exceptions.
 */
package com.zenlanor.cma.clauncher.download;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DownloadHelper {

	// Runs chmod; true when it exits with 0.
	public static boolean setPermissions(String mode, String path) {
		try {
			return Runtime.getRuntime().exec(new String[] { "chmod", mode, path }).waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	}

	// The installed version of a package, -1 when it is not installed or null.
	public static int getVersionCode(Context context, String packageName) {
		if (packageName == null) {
			return -1;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String fileNameFromUrl(String url) {
		// Keeps everything after the last slash, so "a/b.apk" gives "b.apk"; with no slash,
		// lastIndexOf gives -1 and the whole string comes back.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	// Compares the file's MD5 with the expected hex digest, in either case.
	public static boolean checkMd5(File file, String md5) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					digest.update(buffer, 0, count);
				}
			} finally {
				in.close();
			}
			// BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros,
			// so the hex always has 32 digits.
			return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
		} catch (IOException e) {
			return false;
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}
}

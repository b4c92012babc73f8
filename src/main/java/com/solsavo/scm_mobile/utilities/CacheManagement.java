/*
 * Measures and empties the app's cache folders: the internal cache, the external cache and, from
 * API 22, the code cache. getCacheSize adds up their bytes with the recursive getDirSize and
 * formats the total with readFileSize. clearCache walks the same folders with the recursive
 * deleteFiles.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.text.DecimalFormat;

public class CacheManagement {
	public String getCacheSize(Context ctx) {
		File cacheDir = ctx.getCacheDir();
		File externalCacheDir = ctx.getExternalCacheDir();

		long cacheSize = getDirSize(cacheDir);
		cacheSize = cacheSize + getDirSize(externalCacheDir);

		// The code cache directory is only included on API level 22 and up
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			File codeCacheDir = ctx.getCodeCacheDir();
			cacheSize = cacheSize + getDirSize(codeCacheDir);
		}

		return readFileSize(cacheSize);
	}

	public boolean clearCache(Context ctx) {
		File cacheDir = ctx.getCacheDir();
		File externalCacheDir = ctx.getExternalCacheDir();

		deleteFiles(cacheDir);

		deleteFiles(externalCacheDir);

		// The code cache directory is only cleared on API level 22 and up
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			File codeCacheDir = ctx.getCodeCacheDir();
			deleteFiles(codeCacheDir);
		}

		// Always reports true, because the outcome of deleteFiles is not checked.
		return true;
	}

	/**
	 * Deletes files at any depth but leaves every directory in place, including dir itself. The
	 * returned value is only the outcome of the last entry visited, and it is false for a null,
	 * unlistable or empty folder.
	 */
	boolean deleteFiles(File dir) {
		boolean result = false;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return result;
		}
		for (File file : files) {
			if (file != null && file.isDirectory()) {
				result = deleteFiles(file);
			} else if (file != null && file.isFile()) {
				result = file.delete();
			}
		}
		return result;
	}

	public long getDirSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return size;
		}
		for (File file : files) {
			if (file != null && file.isDirectory()) {
				size += getDirSize(file);
			} else if (file != null && file.isFile()) {
				size += file.length();
			}
		}
		return size;
	}

	// get human-readable file sizes
	public String readFileSize(long size) {
		if (size <= 0)
			return "0 Bytes";
		final String[] units = new String[] { "Bytes", "kB", "MB", "GB", "TB" };
		// Picks the power of 1024 for the unit. For 1536 the log ratio is about 1.06, so there is
		// 1 group and 1536/1024 = 1.5, which gives "1.5 kB". For 1023 there are 0 groups, which
		// gives "1,023 Bytes".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}
}

/*
 * Copies picture and video files into the app's internal files directory with a fixed extension,
 * and builds File handles that point at those copies. saveMyPic and saveMyVideo stream bytes from
 * any input path to <filesDir>/<name>.png or <filesDir>/<name>.mp4. getFile and getVideoFile
 * return the matching File without checking that it exists, so a caller copies first and then
 * looks the file up by the same base name.
 */
package com.solsavo.scm_mobile.imageedit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private static final String TAG = FileCache.class.getSimpleName();
	private File cacheDir;

	/**
	 * Uses the files directory when external storage reports mounted and the cache directory
	 * otherwise, creating it if absent. The getters and save methods instead resolve their paths
	 * from context.getFilesDir() on each call.
	 */
	public FileCache(Context context) {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = context.getFilesDir();
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

	}

	public File getFile(Context context, String photoFileName) {
		return new File(context.getFilesDir(), photoFileName + ".png");
	}

	public File getVideoFile(Context context, String videoFileName){
		return new File(context.getFilesDir(), videoFileName + ".mp4");
	}


	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void saveMyPic(Context context, String inputpath, String filename)
			throws IOException {

		File cachepath = context.getFilesDir();
		if (!cachepath.exists() && !cachepath.mkdirs()) {
			Log.d("****", "failed to create directory");
		}

		// The input is opened first so that, if creating the output fails, the catch below can
		// close it before rethrowing.
		InputStream in = new FileInputStream(inputpath);
		OutputStream out;
		try {
			out = new FileOutputStream(cachepath + "/" + filename
					+ ".png");
		} catch (IOException e) {
			in.close();
			throw e;
		}

		try {
			byte[] buf = new byte[1024 * 24];
			int len;
			// read returns -1 only at end of stream, so a zero-length read writes nothing and the
			// loop continues. Each pass copies up to 24 KB (24576 bytes).
			while ((len = in.read(buf, 0, buf.length)) >= 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				out.close();
			} finally {
				in.close();
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void saveMyVideo(Context context, String inputpath, String videoFileName)
			throws IOException {

		File cachepath = context.getFilesDir();
		if (!cachepath.exists() && !cachepath.mkdirs()) {
			Log.d("****", "failed to create directory");
		}

		InputStream in = new FileInputStream(inputpath);
		OutputStream out;
		try {
			out = new FileOutputStream(cachepath + "/" + videoFileName
					+ ".mp4");
		} catch (IOException e) {
			in.close();
			throw e;
		}

		try {
			byte[] buf = new byte[1024 * 24];
			int len;
			while ((len = in.read(buf, 0, buf.length)) >= 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			// Unlike saveMyPic, errors during the copy are only printed here, so the caller sees
			// an exception only when opening either file fails.
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} finally {
				in.close();
			}
		}

	}


}

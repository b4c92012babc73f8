/*
 * Static helpers for the image screens: a default file name and save directory, two full-screen
 * preview dialogs, and a zero check on a numeric text field. Both dialog methods size a title-less
 * dialog to the display, choose between an ImageView and a VideoView by the file's suffix, and
 * close on the close button or the back key. The first decodes images from a local path with
 * BitmapFactory; the second hands a URL built by Constant to its image loader together with a
 * progress bar.
 */
package com.solsavo.scm_mobile.imageedit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
	/**
	 * Ends with a slash so a file name can be appended without a separator.
	 */
	public static String IMG_PATH = "/mnt/sdcard/SCM_BASE/";
	private static final String ENDING = ".png";
	/**
	 * Gives 17 characters before .png, and since every field has fixed width the names sort by
	 * time as text.
	 */
	private static final String DEFAULT_FILENAME_TIME_FORMAT =
            "yyyy_MM_dd_HHmmss";
	/**
	 * HH is the 24-hour clock, so morning and afternoon times give different names.
	 * The date pattern uses the default locale.
	 */
	public static String getDefaultFileName() {
        return new SimpleDateFormat(DEFAULT_FILENAME_TIME_FORMAT).format(new Date()) + ENDING;
    }
	public static void showVideoOrImageWithFullScreenDialog(
			final Context context, int layoutResId, final String filename) {
		int Width;
		int Height;
		final WindowManager window;
		window = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		// Both paths give the display size in pixels, which becomes the dialog's width and height.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			Width = window.getDefaultDisplay().getWidth();
			Height = window.getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			window.getDefaultDisplay().getSize(size);
			Width = size.x;
			Height = size.y;
		}
		final Dialog previewdialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, which Android enforces.
		previewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewdialog.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Copying the current attributes first keeps the dialog's other window settings while
		// width and height are replaced.
		layoutParams.copyFrom(previewdialog.getWindow().getAttributes());
		layoutParams.width = Width;
		layoutParams.height = Height;
		previewdialog.getWindow().setAttributes(layoutParams);
		previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView buttonclose = (TextView) previewdialog
				.findViewById(R.id.buttonclose);
		ImageView Image = (ImageView) previewdialog
				.findViewById(R.id.iv_image);
		VideoView videoview = (VideoView) previewdialog
				.findViewById(R.id.videoview);
		// The suffix check ignores case, so ".PNG" takes the image branch.
		String lowerName = filename.toLowerCase(Locale.ROOT);
		// Text and PDF names also take the image branch; BitmapFactory returns null for data it
		// cannot decode, and the ImageView then shows nothing.
		if (lowerName.endsWith(".png") || lowerName.endsWith(".jpg")
				||lowerName.endsWith(".jpeg") || lowerName.endsWith(".txt")
				||lowerName.endsWith(".pdf")) {

			videoview.setVisibility(View.GONE);
			Image.setVisibility(View.VISIBLE);

			try {
				File imgFile = new File(filename);

				Bitmap myBitmap = BitmapFactory
						.decodeFile(imgFile.getAbsolutePath());

				Image.setImageBitmap(myBitmap);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// Every other suffix is treated as video, and filename is parsed as a URI before
			// setVideoURI.
			videoview.setVisibility(View.VISIBLE);
			Image.setVisibility(View.GONE);

			// The controller is anchored to the VideoView and drives it, giving play and seek
			// controls.
			MediaController mediocontroller = new MediaController(context);
			mediocontroller.setAnchorView(videoview);

			mediocontroller.setMediaPlayer(videoview);
			try {
				videoview.setMediaController(mediocontroller);
				videoview.setVideoURI(Uri.parse(filename));
				videoview.requestFocus();
				videoview.start();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		buttonclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					previewdialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Cancelable also lets the back key close the dialog.
		previewdialog.setCancelable(true);

		previewdialog.show();
	}
	/**
	 * Builds the same dialog as showVideoOrImageWithFullScreenDialog, but only .png and .jpg, in
	 * any case, count as images, and those are fetched by a URL that Constant builds from the
	 * name.
	 */
	public static void showimageorVideoThroughPicaso(final Context context, int position, 
			final String filename) {
		int Width;
		int Height;
		final WindowManager window;
		window = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			Width = window.getDefaultDisplay().getWidth();
			Height = window.getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			window.getDefaultDisplay().getSize(size);
			Width = size.x;
			Height = size.y;
		}
		final Dialog previewdialog = new Dialog(context);
		previewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewdialog.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(previewdialog.getWindow().getAttributes());
		layoutParams.width = Width;
		layoutParams.height = Height;
		previewdialog.getWindow().setAttributes(layoutParams);
		previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView buttonclose = (TextView) previewdialog
				.findViewById(R.id.buttonclose);
		ImageView Image = (ImageView) previewdialog
				.findViewById(R.id.iv_image);
		ProgressBar progressBar = (ProgressBar) previewdialog.findViewById(R.id.prgImageLoader);
		
		VideoView videoview = (VideoView) previewdialog
				.findViewById(R.id.videoview);
		if (filename.toLowerCase(Locale.ROOT).endsWith(".png") || filename.toLowerCase(Locale.ROOT).endsWith(".jpg")
				) {

			videoview.setVisibility(View.GONE);
			Image.setVisibility(View.VISIBLE);

			try {
			 String url = Constant.createImageUrl(filename, "Notification");
			 Constant.loadImageWithPicasso(context, url, progressBar, Image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			videoview.setVisibility(View.VISIBLE);
			Image.setVisibility(View.GONE);
			// The progress bar is hidden for video because only the image loader is given it.
			progressBar.setVisibility(View.GONE);
			MediaController mediocontroller = new MediaController(context);
			mediocontroller.setAnchorView(videoview);

			mediocontroller.setMediaPlayer(videoview);
			try {
				videoview.setMediaController(mediocontroller);
				videoview.setVideoURI(Uri.parse(filename));
				videoview.requestFocus();
				videoview.start();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		buttonclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					previewdialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		previewdialog.setCancelable(true);

		previewdialog.show();
	}
	/**
	 * Parses the field as a double, so "0", "0.00", " 0 " and "-0" all give true. Empty or
	 * non-numeric text makes Double.parseDouble throw NumberFormatException, which is not caught
	 * here.
	 */
	public static boolean checkAccNumValueIsZero(EditText edittext)
	{
		String accNumVal = edittext.getText().toString();
		double accNum=Double.parseDouble(accNumVal);
		if(accNum==0)
		{
			return true;
		}
		
		return false;
	}
}

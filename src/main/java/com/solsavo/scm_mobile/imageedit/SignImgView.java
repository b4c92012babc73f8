/*
 * Shows a background bitmap and lets the user draw red freehand strokes over it, then writes the
 * rendered view to an image file. setBgImage turns a landscape bitmap upright, scales it to the
 * size found in onMeasure and keeps an upright copy in bmpOrig, which each rotate button starts
 * from. Touch events build strokes as lists of points in data; undo and redo move whole strokes
 * between data and dataUndo, and onDraw paints the background centred with the strokes on top.
 * saveBitmap and getFile both write through compressTo, which encodes the drawing cache, so the
 * saved image is what was last drawn on screen.
 */
package com.solsavo.scm_mobile.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class SignImgView extends View {
	/**
	 * Set on ACTION_DOWN and read only by its log line.
	 */
	private float pressedX, pressedY;
	boolean isDown;
	private final static String TAG = "onTouchImage";
	private final static int MAX_CLICK_DISTANCE = 15;
	private long pressStartTime;
	/**
	 * The stroke being drawn, which is also the last element of data, so points added to it show
	 * in onDraw at once; null between ACTION_UP and the next ACTION_DOWN.
	 */
	private Vector<Point> points;
	/**
	 * Set by onMeasure and used by scaleToDisplay as the target size; zero until the first
	 * measure.
	 */
	private int mWidth;
	private int mHeight;
	private Bitmap bg;
	/**
	 * Static, so every instance shares one original; it is upright and already scaled, and
	 * rotations are applied to fresh copies of it rather than to bg.
	 */
	private static Bitmap bmpOrig;
	/**
	 * Running angle in degrees; rotate turns its input by this total, not by its angle argument,
	 * and after any rotate call it lies between 90 and 360.
	 */
	private int rotation = 0;

	/**
	 * Strokes oldest first; dataUndo holds strokes taken off by undo, most recent last, and is
	 * emptied when a new stroke begins.
	 */
	private Vector<Vector<Point>> data = new Vector<Vector<Point>>();
	private Vector<Vector<Point>> dataUndo = new Vector<Vector<Point>>();

	public SignImgView(Context context) {
		super(context);
		// compressTo reads getDrawingCache, which needs the cache enabled here.
		setDrawingCacheEnabled(true);
	}

	/**
	 * mWidth and mHeight must already be set by onMeasure, since scaleToDisplay scales to them.
	 */
	public void setBgImage(Bitmap bmp) {
		// landscape images are turned upright before scaling
		rotation = 0;
		if (bmp.getWidth() > bmp.getHeight()) {
			bmp = rotate(bmp, 90);
		}
		bmp = scaleToDisplay(bmp);
		System.gc();
		bg = bmp;
		// bmpOrig is taken after the upright turn and scaling, and rotation is zeroed again, so
		// later rotations are measured from this upright copy.
		bmpOrig = bg.copy(bg.getConfig(), true);
		rotation = 0;
	}

	/**
	 * Fits the longer side: a portrait bitmap gets mHeight, any other gets mWidth, and the other
	 * side keeps the aspect ratio; 600x1000 with mHeight 1800 becomes 1080x1800. The input is
	 * recycled when a new bitmap is made, so callers must use only the returned one.
	 */
	private Bitmap scaleToDisplay(Bitmap bmp) {
		Bitmap bm;
		int nHeight;
		int nWidth;
		if (bmp.getHeight() > bmp.getWidth()) {
			nHeight = mHeight;
			nWidth = (int) ((float) nHeight / bmp.getHeight() * bmp.getWidth());
		} else {
			nWidth = mWidth;
			nHeight = (int) ((float) nWidth / bmp.getWidth() * bmp.getHeight());
		}

		bm = Bitmap.createScaledBitmap(bmp, nWidth, nHeight, true);
		if (bm != bmp) {
			bmp.recycle();
		}
		return bm;
	}

	/**
	 * From rotation 90 a further 90 turns the bitmap by 180; because the rotate buttons pass a
	 * fresh copy of bmpOrig, the total is the right angle. 270 stands for a quarter turn left. The
	 * source bitmap is recycled.
	 */
	private Bitmap rotate(Bitmap bmp, int angle) {
		rotation += angle;
		// 270 plus 270 gives 540, stored as 180; exactly 360 is kept.
		if (rotation > 360) {
			rotation -= 360;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		doRecycle(bmp);
		return bm;
	}

	/**
	 * Writes the drawing cache, which holds the background plus strokes. The format is PNG when
	 * the extension contains "png" and JPEG otherwise. Returns false when an output file
	 * cannot be opened or saveMyPic fails.
	 */
	public boolean saveBitmap(Context context, Boolean exists, String fileName,
			String embFileName, String actualfilename, Boolean replaceExisting) {
		File savedFile = null;
		try {
			if (exists) {
				savedFile = new File(fileName);

				String fullfileName = savedFile.getName();
				// Splitting at the first dot gives the base name, while getExtension takes the
				// text after the last dot, so photo.edit.jpg is written as photo.jpg.
				String[] seperated = fullfileName.split("\\.", 2);
				FileCache fc = new FileCache(context);
				try {
					if (actualfilename == null
							|| actualfilename.equalsIgnoreCase("")) {
						// saveMyPic runs before the drawing is written, and its IOException makes
						// the method return false.
						fc.saveMyPic(context, savedFile.getAbsolutePath(),
								seperated[0]);
						// Only the encoding changes here; the output name keeps the original
						// extension either way.
						if (FilenameUtils.getExtension(fileName).contains("png"))
							compressTo(
									Bitmap.CompressFormat.PNG,
									new File(context
											.getFilesDir()
											+ "/"
											+ seperated[0]
											+ "."
											+ FilenameUtils
													.getExtension(fileName)));
						else
							compressTo(
									Bitmap.CompressFormat.JPEG,
									new File(context
											.getFilesDir()
											+ "/"
											+ seperated[0]
											+ "."
											+ FilenameUtils
													.getExtension(fileName)));
					} else {
						fc.saveMyPic(context, savedFile.getAbsolutePath(), actualfilename);
						if (FilenameUtils.getExtension(fileName).contains("png"))
							compressTo(
									Bitmap.CompressFormat.PNG,
									new File(context
											.getFilesDir()
											+ "/"
											+ actualfilename
											+ "."
											+ FilenameUtils
													.getExtension(fileName)));
						else
							compressTo(
									Bitmap.CompressFormat.JPEG,
									new File(context
											.getFilesDir()
											+ "/"
											+ actualfilename
											+ "."
											+ FilenameUtils
													.getExtension(fileName)));
					}
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

			} else {
				File directory;
				// mkdir creates only the last directory level, so the parent of IMG_PATH must
				// already exist.
				directory = new File(ImageEditorUtils.IMG_PATH);
				if (!directory.exists()) {
					directory.mkdir();
				}
				File file = new File(ImageEditorUtils.IMG_PATH + embFileName+ ".png");
				// savedFile names the same file compressTo writes, so the media scanner below is
				// told about the new image.
				savedFile = new File(ImageEditorUtils.IMG_PATH + embFileName + "." + FilenameUtils.getExtension(fileName));
				if (FilenameUtils.getExtension(fileName).contains("png"))
					compressTo(
							Bitmap.CompressFormat.PNG,
							new File(
									ImageEditorUtils.IMG_PATH + embFileName
											+ "."
									+ FilenameUtils.getExtension(fileName)));
				else
					compressTo(
							Bitmap.CompressFormat.JPEG,
							new File(
									ImageEditorUtils.IMG_PATH + embFileName
											+ "."
									+ FilenameUtils.getExtension(fileName)));

				// The scan and change notice let gallery apps see the file; the getFilesDir branch
				// skips them.
				ImageEditorUtils.notifyMediaScannerService(
						context, savedFile.getPath().toString());
				context.getContentResolver().notifyChange(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the name actually used, or null when the output file cannot be opened. It changes
	 * only when the target .png already exists and
	 * replaceExisting is true.
	 */
	public String getFile(Context context, Boolean exists, String fileName,
			String embFileName, String actualfilename, Boolean replaceExisting) {
		File savedFile = null;
		try {
			if (exists) {
				savedFile = new File(fileName);

				String fullfileName = savedFile.getName();
				// Same base-name split as in saveBitmap; here the output name always ends in .png.
				String[] seperated = fullfileName.split("\\.", 2);
				FileCache fc = new FileCache(context);
				try {
					if (actualfilename == null
							|| actualfilename.equalsIgnoreCase("")) {
						fc.saveMyPic(context, savedFile.getAbsolutePath(),
								seperated[0]);
						compressTo(
								Bitmap.CompressFormat.JPEG,
								new File(context
										.getFilesDir()
										+ "/"
										+ seperated[0]
										+ ".png"));
					} else {
						fc.saveMyPic(context, savedFile.getAbsolutePath(),
								actualfilename);
						compressTo(
								Bitmap.CompressFormat.JPEG,
								new File(context
										.getFilesDir()
										+ "/"
										+ actualfilename
										+ ".png"));
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}

			} else {
				File directory;
				directory = new File(ImageEditorUtils.IMG_PATH);
				if (!directory.exists()) {
					directory.mkdir();
				}
				File file = new File(ImageEditorUtils.IMG_PATH + embFileName
						+ ".png");
				// A new name and a false replaceExisting both write embFileName.png; in the second
				// case an existing file of that name is overwritten.
				if (!file.exists()) {
					savedFile = new File(ImageEditorUtils.IMG_PATH + embFileName
							+ ".png");

					compressTo(
							Bitmap.CompressFormat.JPEG,
							new File(
									ImageEditorUtils.IMG_PATH + embFileName
											+ ".png"));
				} else if (!replaceExisting) {
					savedFile = new File(ImageEditorUtils.IMG_PATH + embFileName
							+ ".png");
					compressTo(Bitmap.CompressFormat.JPEG, savedFile);

				} else {
						// keep the existing file and save under a time-based name
						embFileName = ""+System.currentTimeMillis();
						savedFile = new File(ImageEditorUtils.IMG_PATH + embFileName
								+ ".png");
						compressTo(Bitmap.CompressFormat.JPEG, savedFile);
				}
				// Every branch above sets savedFile, so it is non-null here.
				ImageEditorUtils.notifyMediaScannerService(context, savedFile.getPath().toString());
				context.getContentResolver().notifyChange(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return embFileName;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {

			// Strokes are drawn red and 8 pixels wide.
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStrokeWidth(8);
			// The background is centred: a 900-pixel-wide bitmap on a 1080-pixel canvas is drawn
			// at x = 90. Stroke points are in view coordinates and are not shifted by this offset.
			if (bg != null) {
				canvas.drawBitmap(bg, (canvas.getWidth() - bg.getWidth()) / 2,
						(canvas.getHeight() - bg.getHeight()) / 2, paint);
			}

			Enumeration<Vector<Point>> vectors = data.elements();

			while (vectors.hasMoreElements()) {
				Enumeration<Point> points = vectors.nextElement().elements();

				Point p1 = null;
				Point p2 = null;

				// Each pass joins consecutive points: p1 is read only for a stroke's first point,
				// then p2 becomes the next p1. A one-point stroke draws nothing, but a tap still
				// gives two points, from down and up.
				while (points.hasMoreElements()) {
					if (p1 == null) {
						p1 = points.nextElement();
					}

					if (points.hasMoreElements()) {
						p2 = points.nextElement();
					} else {
						p2 = null;
					}
					if (p1 != null && p2 != null) {
							canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);

						if (p2.x >= p2.x && p2.y <= p2.y) {
								canvas.drawPoint(p2.x, p2.y, paint);
						}
						p1 = p2;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			DisplayMetrics displaymetrics = getContext().getResources()
					.getDisplayMetrics();
			// Width is always the screen width and the width spec is not read; height starts at
			// the screen height less 20 dp and is then bounded by the spec. On a 1920-pixel screen
			// at density 3, 20 dp is 60 pixels, giving 1860, and an AT_MOST spec of 1700 cuts it
			// to 1700.
			int screenWidth = displaymetrics.widthPixels;
			int screenHeight = displaymetrics.heightPixels
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
									.getDisplayMetrics());
			int w = screenWidth;
			int h = screenHeight;
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			if (heightMode == MeasureSpec.EXACTLY) {
				// Must be this size
				h = heightSize;
			} else if (heightMode == MeasureSpec.AT_MOST) {
				// Can't be bigger than..
				h = Math.min(h, heightSize);
			}

			mWidth = w;
			mHeight = h;

			// If an exception is thrown before this, the size set by super.onMeasure stays.
			setMeasuredDimension(w, h);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();
		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:

			// Starting a new stroke discards the redo history.
			if (dataUndo.size() > 0) {
				dataUndo.removeAllElements();
			}
			points = new Vector<Point>();
			// The stroke joins data before it has points, so onDraw shows it while the finger is
			// still moving.
			data.add(points);

			this.pressedX = event.getX();
			this.pressedY = event.getY();
			this.isDown = true;
			Log.d(TAG, "Action_Down: x=" + pressedX + ", y=" + pressedY);

			points.add(new Point((int) event.getX(), (int) event.getY()));
			invalidate();
			// Returning true on ACTION_DOWN is what makes the view receive the following MOVE and
			// UP events.
			return true;

		case MotionEvent.ACTION_UP:
			this.isDown = false;
			Log.d(TAG, "Action_Up: x=" + event.getX() + ", y=" + event.getY());
			// MOVE and UP append to the stroke opened by ACTION_DOWN; clearing points afterwards
			// ends it.
			points.add(new Point((int) event.getX(), (int) event.getY()));

			points = null;

			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:

			Log.d(TAG, "Action_Move: x=" + event.getX() + ", y=" + event.getY());

			points.add(new Point((int) event.getX(), (int) event.getY()));

			invalidate();
			return true;
		default:
			invalidate();
			return super.onTouchEvent(event);

		}
	}

	/**
	 * With strokes A, B, C, undo twice leaves A with C and B undone, and redo then restores B.
	 * Calls on an empty list do nothing.
	 */
	public void undo() {
		if (data == null || data.size() == 0)
			return;
		dataUndo.add(data.lastElement());
		data.remove(data.lastElement());

		invalidate();
	}

	public void redo() {
		if (dataUndo == null || dataUndo.size() == 0)
			return;
		data.add(dataUndo.lastElement());
		dataUndo.remove(dataUndo.lastElement());

		invalidate();
	}

	/**
	 * Clears strokes and redo history; the background stays.
	 */
	public void reset() {
		data.removeAllElements();
		dataUndo.removeAllElements();

		this.invalidate();
	}

	/**
	 * rotates the image -90 degree.
	 */
	public void rotateImgLeft() {
		if (bmpOrig == null) {
			return;
		}
		// bg is rebuilt from bmpOrig each time, so repeated turns do not compound scaling loss;
		// the turn comes from the running total in rotation.
		doRecycle(bg);
		bg = bmpOrig.copy(bmpOrig.getConfig(), true);
		bg = rotate(bg, 270);
		// Scaling again refits the turned bitmap: a portrait bitmap turned sideways is fitted to
		// mWidth instead of mHeight.
		bg = scaleToDisplay(bg);
		invalidate();

	}

	/**
	 * Same steps as rotateImgLeft, with a quarter turn right.
	 */
	public void rotateImgRight() {
		if (bmpOrig == null) {
			return;
		}
		doRecycle(bg);
		bg = bmpOrig.copy(bmpOrig.getConfig(), true);
		bg = rotate(bg, 90);
		bg = scaleToDisplay(bg);

		invalidate();
	}
	
	/**
	 * bmpOrig is not set to null, so setBgImage must supply a new one before the rotate methods
	 * run again.
	 */
	public void recycleBitmap() {
		doRecycle(bmpOrig);
	}

	public void doRecycle(Bitmap bm) {
		if (bm != null) {
			bm.recycle();
			System.gc();
		}
	}

	/**
	 * Encodes at quality 100, which PNG ignores; the stream is closed even when compress throws. A
	 * FileNotFoundException from opening the file reaches the caller, which returns false or null.
	 */
	private void compressTo(Bitmap.CompressFormat format, File f)
			throws FileNotFoundException {
		FileOutputStream out = new FileOutputStream(f);
		try {
			getDrawingCache().compress(format, 100, out);
		} finally {
			IOUtils.closeQuietly(out);
		}
	}
}

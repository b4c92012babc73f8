/*
 * Static helpers for the image and video capture flow. They build file and content Uris under the
 * external SCM directory, look up or insert MediaStore rows, copy Uri content into the app's files
 * directory, show a single shared progress dialog, and load cached PNGs into preview views.
 * Capture Uris come from getUriPicFromCamera or recordVideoFromCamera, which use a FileProvider on
 * Android N and later and a file Uri before that. getImageContentUri turns a saved file back into
 * a content Uri. setImageOnScreen and setImageOnGallertyScreen reuse the FileCache naming to find
 * <filesDir>/<name>.png. The dialog field is shared by every caller, so showing a new dialog first
 * dismisses the previous one.
 */
package com.solsavo.scm_mobile.imageedit;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm_mobile.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.commons.io.IOUtils;

public class ImageEditorUtils {
    private static final String TAG = ImageEditorUtils.class.getSimpleName();

    public static final int CAMERA_IMAGE_ACTION = 11;
    public static final int GALLERY_IMAGE_ACTION = 33;
    public static final int EDITOR_ACTIVITY = 10101;

    /**
     * Evaluated once when the class loads, as the external storage root plus "/SCM/". Every path
     * built from it is IMG_PATH, then a base name, then an extension, with no extra separator.
     */
    public static String IMG_PATH = Environment.getExternalStorageDirectory()
            + "/SCM/";

    public static final int REQUEST_CODE_LOAD_PICTURE = 2;
    public static final int REQUEST_CODE_TAKE_PICTURE = 4;


    /**
     * Internal request codes
     */
    public static final int REQUEST_CODE_LOAD_VIDEO = 1;
    public static final int REQUEST_CODE_TAKE_VIDEO = 3;

    public static final int CAMERA_VIDEO_ACTION = 22;
    public static final int GALLERY_VIDEO_ACTION = 44;

    /**
     * Holds the most recently shown dialog. showProgressDialog and dismissProgressDialog both work
     * on this single reference.
     */
    private static ProgressDialog dialog;

    public static String getDefaultImageFileName() {
        // nextInt(100) yields 0 to 99, so only 100 names exist, e.g. "Image_42.png", and repeated
        // calls can return the same name.
        return "Image_" + new Random().nextInt(100) + ".png";
    }

    public static String getDefaultVideoFileName() {
        return "Video_" + new Random().nextInt(100) + ".mp4";
    }

    public static void showProgressDialog(Context context) {
        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Shown with no title, indeterminate and cancelable, so a back press can close it
            // without the caller being told.
            dialog = ProgressDialog.show(context, null, "Please wait...", true,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        try {
            // Does nothing when no dialog was shown or when it is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyMediaScannerService(Context context, String path) {
        // Asks the media scanner to index one path, letting it infer the MIME type (null). The
        // callback only logs the path and the resulting Uri.
        MediaScannerConnection.scanFile(context, new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Retrive 'Uri' object from file path(the image should be added in Media).
     * e.g return by MediScanner.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The match is on the exact absolute path stored in the DATA column, so a differently
        // spelled path for the same file finds no row.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // A found row yields EXTERNAL_CONTENT_URI plus its id, e.g. id 57 gives
        // ".../images/media/57". With no row, a new entry holding only the path is inserted and
        // its Uri is returned, which may be null.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (filePath.length() > 0) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String firstLetterCapital(String filename) {

        StringBuilder capitalLetter = new StringBuilder(filename.length());
        try {
            // Splits on single spaces and upper-cases each word's first character, e.g. "my photo"
            // gives "My Photo". An empty word from a double or leading space, or empty input,
            // throws at charAt(0). The catch then returns what was built so far, so "a  b" gives
            // "A " and "" gives "".
            String[] words = filename.split("\\ ");
            for (int i = 0; i < words.length; i++) {
                if (i > 0) {
                    capitalLetter.append(" ");
                }
                capitalLetter.append(Character.toUpperCase(words[i].charAt(0)));
                capitalLetter.append(words[i].substring(1));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return capitalLetter.toString();
    }

    public static Uri getUriPicFromCamera(Context context, String filename,
            String ext) {
        // mkdir creates only the SCM directory itself, not any missing parents, and its result is
        // not checked.
        File file = new File(IMG_PATH);

        if (!file.exists()) {

            file.mkdir();
        }
        File dest;

        // A null or empty name falls back to the current time in milliseconds, so the destination
        // becomes IMG_PATH, then that number, then ext.
        if (filename != null && filename.length() != 0 && !filename.equals("")) {
            dest = new File(IMG_PATH + filename + ext);
        } else {
            dest = new File(IMG_PATH + System.currentTimeMillis() + ext);
        }
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            photoUri = FileProvider.getUriForFile(context,
                    context.getResources().getString(R.string
                            .file_provider_authority), dest);

        } else {
            photoUri = Uri.fromFile(dest);
        }
        if (photoUri == null) {
            showMessage(context, "SDCard error occured!");
        }

        return photoUri;

    }

    /**
     * Builds the Uri the same way as the overload above. Any exception, such as getUriForFile
     * rejecting the path, is printed and null is returned without a toast.
     */
    public static Uri getUriPicFromCamera(Context context, String filename,
                                          String ext, boolean isImagestorageLocation) {
        Uri photoUri = null;
        try {
            File file = new File(IMG_PATH);

            if (!file.exists()) {

                file.mkdir();
            }
            File dest;

            if (filename != null && filename.length() != 0
                    && !filename.equals("")) {
                dest = new File(IMG_PATH + filename + ext);
            } else {
                dest = new File(IMG_PATH + System.currentTimeMillis() + ext);
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                photoUri = FileProvider.getUriForFile(context,
                        context.getResources().getString(R.string
                                .file_provider_authority), dest);

            } else {
                photoUri = Uri.fromFile(dest);
            }
            if (photoUri == null) {
                showMessage(context, "SDCard error occured!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return photoUri;

    }

    public static Uri recordVideoFromCamera(Context context, String filename,
                                            String ext, boolean isImagestorageLocation) {
        // When isImagestorageLocation is true, the file at dest is copied into the app's files
        // directory as <baseName>.mp4 and the Uri points at that copy. Otherwise the Uri points at
        // dest itself.
        if(isImagestorageLocation){
            File file = new File(IMG_PATH);

            if (!file.exists()) {

                file.mkdir();
            }
            File dest;

            if (filename != null && filename.length() != 0
                    && !filename.equals("")) {
                dest = new File(IMG_PATH + filename + ext);
            } else {
                dest = new File(IMG_PATH + System.currentTimeMillis() + ext);
            }
            // baseName runs from after the last '/' to the first '.' in the whole absolute path,
            // e.g. ".../SCM/clip.mp4" gives "clip".
            String baseName = dest.getAbsolutePath().substring(
                    dest.getAbsolutePath().lastIndexOf("/") + 1,
                    dest.getAbsolutePath().indexOf(".")).trim();
            FileCache fc = new FileCache(context);
            // A copy failure, including dest not existing yet, is printed, and the Uri for the
            // target in the files directory is still built.
            try {
                fc.saveMyVideo(context, dest.getAbsolutePath(),
                        baseName);
            } catch (IOException e) {
                e.printStackTrace();
            }

            File cachedVideo = fc.getVideoFile(context, baseName);

            Uri photoUri = null;
            if (cachedVideo != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    photoUri = FileProvider.getUriForFile(context,
                            context.getResources().getString(R.string
                                    .file_provider_authority), cachedVideo);

                } else {
                    photoUri = Uri.fromFile(cachedVideo);
                }
            }

            if (photoUri == null) {
                showMessage(context, "SDCard error occured!");
            }

            return photoUri;

        }else{
            File file = new File(IMG_PATH);

            if (!file.exists()) {

                file.mkdir();
            }
            File dest;

            if (filename != null && filename.length() != 0
                    && !filename.equals("")) {
                dest = new File(IMG_PATH + filename + ext);
            } else {
                dest = new File(IMG_PATH + System.currentTimeMillis() + ext);
            }
            Uri photoUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                photoUri = FileProvider.getUriForFile(context,
                        context.getResources().getString(R.string
                                .file_provider_authority), dest);

            } else {
                photoUri = Uri.fromFile(dest);
            }
            if (photoUri == null) {
                showMessage(context, "SDCard error occured!");
            }

            return photoUri;
        }

    }

    public static String getFileName(Uri uri) {
        // Returns the text after the last '/' of the Uri path, e.g. "/external/images/media/57"
        // gives "57". A path with no '/' gives null.
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    public static String getFilePathFromURI(Context context, Uri contentUri, String ext) {
        //copy file and send new file path
        String fileName = getFileName(contentUri);
        // The copy lands at <filesDir>/<last segment><ext>, e.g. segment "57" with ".jpg" gives
        // "57.jpg". Null is returned when the segment is empty or when the copy left no file.
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(context.getFilesDir() + File.separator + fileName + ext);
            copy(context, contentUri, copyFile);
            return copyFile.exists() ? copyFile.getAbsolutePath() : null;
        }
        return null;
    }

    public static void copy(Context context, Uri srcUri, File dstFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);
            // When the resolver gives no stream, nothing is created, so getFilePathFromURI finds
            // no file and returns null.
            if (inputStream == null) return;
            outputStream = new FileOutputStream(dstFile);
            IOUtils.copy(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is removed on a read or write error, so getFilePathFromURI reports
            // null rather than a truncated copy.
            dstFile.delete();
        } finally {
            // On success the streams are already closed above; closeQuietly makes the second close
            // harmless and also closes them on the error path.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }

    }
    /**
     * Decodes the image behind the Uri, inserts it into the media store and returns the new Uri.
     */
    public static Uri getImageUrlWithAuthority(Context context, Uri uri) {
        // Only Uris with an authority are handled. The image is fully decoded and inserted into
        // the MediaStore again as a new entry, so the result is a different Uri from the input.
        if(uri.getAuthority() != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) return null;
                return writeToTempImageAndGetPathUri(context, bmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title" and returns the new entry's Uri as
        // a string, or null; a null string is passed through as a null Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public static Bitmap setImageOnScreen(Context context, Uri imageUri, TextView filename, TextView filepath, ImageView imageview)
    {
        if (imageUri != null && imageUri.toString().length() >= 1) {
            // The base name is the text before the first dot of the Uri's last path segment. The
            // preview is then read from <filesDir>/<name>.png, so it shows the copy cached through
            // FileCache, not the Uri's own file.
            String imagename = new File(imageUri.getPath()).getName().split("\\.", 2)[0];
            FileCache fc = new FileCache(context);
            File cachedImage = fc.getFile(context, imagename);
            if(imagename != null || !imagename.equals("")){
                filename.setText("File Name : " + ImageEditorUtils.firstLetterCapital(imagename));
            }
            filepath.setText("File Path : " + cachedImage.getAbsolutePath());

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null if the cached PNG is missing. That clears the ImageView and
            // makes the method return null, even though the labels were already set.
            Bitmap bitmap = BitmapFactory.decodeFile(cachedImage.getAbsolutePath(), options);

            imageview.setImageBitmap(bitmap);
            Toast.makeText(context, "App Directory!", Toast.LENGTH_LONG).show();
            return bitmap;
        }
        return null;
    }

    public static Bitmap setImageOnGallertyScreen(Context context, Uri imageUri, TextView filename, TextView filepath, ImageView imageview)
    {
        if (imageUri != null && imageUri.toString().length() >= 1) {

            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // For gallery Uris the file path comes from the MediaStore DATA column. A null cursor
            // or a null path returns before any view is touched. An empty cursor makes getString
            // throw into the catch, leaving path as "", so the lookup goes on with
            // "<filesDir>/.png".
            Cursor cursor = context.getContentResolver().query(imageUri,
                    filePathColumn, null, null, null);
            if (cursor == null) return null;
            cursor.moveToFirst();
            String path = "";
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                cursor.close();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
            if (path == null) return null;

            // From here the steps match setImageOnScreen: the name before the first dot selects
            // <filesDir>/<name>.png for both the labels and the decoded preview.
            String imagename = new File(path).getName().split("\\.", 2)[0];
            FileCache fc = new FileCache(context);
            File cachedImage = fc.getFile(context, imagename);
            if(imagename != null || !imagename.equals("")){
                filename.setText("File Name : " + ImageEditorUtils.firstLetterCapital(imagename));
            }
            filepath.setText("File Path : " + cachedImage.getAbsolutePath());

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(cachedImage.getAbsolutePath(), options);

            imageview.setImageBitmap(bitmap);
            Toast.makeText(context, "App Directory!", Toast.LENGTH_LONG).show();
            return bitmap;
        }
        return null;
    }
}

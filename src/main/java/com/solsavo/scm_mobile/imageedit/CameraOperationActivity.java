/*
 * Runs one capture or pick per launch. onCreate reads the storage choice, the server names and the
 * action from the launching Intent, checks runtime permissions, and starts the matching flow
 * either at once or later from _allow. Every flow returns in onActivityResult: images pass through
 * ImageEditingActivity and come back as EDITOR_ACTIVITY, while videos are resolved to a file path
 * straight away. A file over 5 whole megabytes ends in a dialog that finishes the activity; any
 * other file is returned with setResult before finish. The camera URIs and the GPS strings are
 * fields because one callback sets them and a later one reads them.
 */
package com.solsavo.scm_mobile.imageedit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GetImageDetails;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Starts the camera or gallery for an image or video, as chosen by the "action" extra. It returns
 * a file path, a file name and, for images and gallery videos, GPS tags through setResult. Request
 * codes are ImageEditorUtils' REQUEST_CODE_LOAD_VIDEO, REQUEST_CODE_LOAD_PICTURE,
 * REQUEST_CODE_TAKE_VIDEO, REQUEST_CODE_TAKE_PICTURE and, for the image editor, EDITOR_ACTIVITY.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CameraOperationActivity extends BaseActivity implements RuntimeSecurityComplete {

    /**
     * Source of the localized dialog texts in showExceedFileSizeDialog; it is filled in onCreate.
     */
    DBHelper DBNew = null;
    private static final String TAG = "CameraOperationActivity";

    private Uri mCameraImageUri;
    private Uri mVideoUri;
    /**
     * GPS strings filled by getExifInfo and put in the results; they are empty until it runs, and
     * "0" on API level M and below.
     */
    private String imagelattitude = "";
    private String imagelongitude = "";
    /**
     * Stays empty unless the extra is non-empty; it names the camera file and is sent to the
     * editor for gallery images.
     */
    private String mStrServerImageName = "";
    private String mStrServerVideoName = "";
    /**
     * Defaults to true, and only an "external" extra turns it false. It is passed to
     * ImageEditorUtils and ImageEditingActivity, and for gallery videos true routes the file
     * through FileCache.
     */
    private boolean isStorageLocationSDCardOrRootDir = true;
    SharedprefStorage sharedpref;
    /**
     * Language used for the DBHelper label lookups in the size dialog.
     */
    String languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {

            // A failure here is only logged, and onCreate goes on with whatever was assigned.
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            try {
                String imgePathFinalDir = mBundle.getString("storage");
                // The comparison ignores case, so "External" also selects external storage; any
                // other value or a missing extra keeps the default.
                if (imgePathFinalDir != null && imgePathFinalDir.equalsIgnoreCase("external")) {
                    isStorageLocationSDCardOrRootDir = false;
                }
                if (imgePathFinalDir != null && imgePathFinalDir.equalsIgnoreCase("internal")) {
                    isStorageLocationSDCardOrRootDir = true;
                }
                String fileName = mBundle.getString("imagename");
                String videoName = mBundle.getString("videoname");
                // A missing or empty server image name lets the EDITOR_ACTIVITY case fall back to
                // the picked file's own base name.
                if (fileName != null && !fileName.equalsIgnoreCase("")) {
                    mStrServerImageName = fileName;
                }
                // Same rule for the video name, which videoByCamera uses.
                if (videoName != null && !videoName.equalsIgnoreCase("")) {
                    mStrServerVideoName = videoName;
                }

                if (imgePathFinalDir != null && imgePathFinalDir.equalsIgnoreCase("internal")) {
                    isStorageLocationSDCardOrRootDir = true;
                }

                // An action that matches none of the four values starts no flow.
                String actionName = mBundle.getString("action");

                if (actionName != null && actionName.equalsIgnoreCase("camera")) {

                    // The PermissionBO type given here is the one _allow switches on to start the
                    // same flow later, so each action's type must match its method in _allow.
                    boolean isGTAndroid6 = checkRuntimePermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE));
                    if (isGTAndroid6) {
                        imageByCamera();
                    }

                } else if (actionName != null && actionName.equalsIgnoreCase("video")) {

                    boolean isGTAndroid6 = checkRuntimePermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_CAMERA));
                    if (isGTAndroid6) {
                        videoByCamera();
                    }
                } else if (actionName != null && actionName.equalsIgnoreCase("gallery_photo")) {

                    // Gallery picks ask only for storage permissions, not CAMERA.
                    boolean isGTAndroid6 = checkRuntimePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY));
                    if (isGTAndroid6) {
                        imageFromGallery();
                    }
                } else if (actionName != null && actionName.equalsIgnoreCase("gallery_video")) {

                    boolean isGTAndroid6 = checkRuntimePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_GALLERY));
                    if (isGTAndroid6) {
                        videoFromGallery();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    /**
     * Exceptions are only logged, so a failure leaves nothing started and the activity open.
     */
    public void imageByCamera() {
        try {
            // The URI is kept in a field because the REQUEST_CODE_TAKE_PICTURE case reads it back
            // instead of the result Intent.
            mCameraImageUri = ImageEditorUtils.getUriPicFromCamera(CameraOperationActivity.this, mStrServerImageName, ".png", isStorageLocationSDCardOrRootDir);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera app writes the full image to this URI rather than
            // returning it in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
            startActivityForResult(intent, ImageEditorUtils.REQUEST_CODE_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked item's URI comes back as the result data under REQUEST_CODE_LOAD_PICTURE.
     */
    public void imageFromGallery() {
        try {
            Intent imageFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(imageFromGallery, ImageEditorUtils.REQUEST_CODE_LOAD_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts video capture into an ".mp4" URI from ImageEditorUtils named after
     * mStrServerVideoName; a failure is only logged.
     */
    public void videoByCamera() {
        try {
            // Kept in a field because the REQUEST_CODE_TAKE_VIDEO case reads the recording location
            // from here, not from the result Intent.
            mVideoUri = ImageEditorUtils.recordVideoFromCamera(CameraOperationActivity.this, mStrServerVideoName, ".mp4", isStorageLocationSDCardOrRootDir);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
            startActivityForResult(intent, ImageEditorUtils.REQUEST_CODE_TAKE_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoFromGallery() {
        try {
            Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            videoIntent.setType("video/*");
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivityForResult(videoIntent, ImageEditorUtils.REQUEST_CODE_LOAD_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the URI's first row. It falls back to the URI's own path when no
     * cursor comes back or the column is missing, and returns null only for a null URI.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }

        try {
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, column, null, null, null);

            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                // which the catch below turns into the uri.getPath() fallback.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);

            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return uri.getPath();
    }

    /**
     * Projections for the thumbnail file path and the video row id, used by the two methods below.
     */
    public String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA };
    public String[] mediaColumns = { MediaStore.Video.Media._ID };

    /**
     * Looks up the video's row id, has MediaStore produce its MINI_KIND thumbnail, then reads that
     * thumbnail's file path by video id. Returns null when no thumbnail row matches.
     */
    public String getThumbnailPathForLocalFile(Uri fileUri) {
        long fileId = getFileId(fileUri);
        // The returned bitmap is not kept; the call is made for its side effect of creating the
        // thumbnail, so that the query below can find its row.
        MediaStore.Video.Thumbnails.getThumbnail(this.getContentResolver(), fileId, MediaStore.Images.Thumbnails.MINI_KIND, null );
        // The selection is built by appending the numeric id, for example "video_id = 42".
        Cursor thumbCursor = managedQuery( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null );
        if (thumbCursor.moveToFirst()) {
            return thumbCursor.getString( thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA) );
        }
        return null;
    }


    /**
     * Reads the _ID column of the URI's first row, or returns 0 when the query has no rows.
     */
    public long getFileId(Uri fileUri){
        Cursor cursor = managedQuery( fileUri, mediaColumns, null, null, null );
        if ( cursor.moveToFirst() )
        {
            int columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Video.Media._ID );
            return cursor.getInt( columnIndex );
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancelled camera or editor, finishes
        // without setResult, so the caller sees RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageEditorUtils.REQUEST_CODE_LOAD_PICTURE:
                    // A pick with no data URI shows a message but leaves the activity open.
                    if (data.getData() != null) {
                        Uri imageUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                        String filePath;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // columnIndex is -1 when the provider has no DATA column, and that
                            // counts the same as no path.
                            if (cursor.moveToFirst() && columnIndex != -1) {
                                filePath = cursor.getString(columnIndex);
                            } else {
                                filePath = null;
                            }
                            cursor.close();
                        } else {
                            // With no cursor, as for a file URI, the URI's own path is accepted.
                            filePath = imageUri.getPath();
                        }
                        if (filePath != null) {
                            Intent intent = new Intent(this, ImageEditingActivity.class);
                            // The editor receives the content URI itself; the DATA path above only
                            // decides whether to go on.
                            intent.putExtra("imageuri", imageUri.toString());
                            intent.putExtra("picture_by", "gallery");
                            intent.putExtra("image_storage_location", isStorageLocationSDCardOrRootDir);
                            intent.putExtra("image_namefromgallery", mStrServerImageName);
                            startActivityForResult(intent, ImageEditorUtils.EDITOR_ACTIVITY);
                        } else {
                            ImageEditorUtils.showMessage(CameraOperationActivity.this, "Please select image from phone Gallery");
                        }
                    } else {
                        ImageEditorUtils.showMessage(CameraOperationActivity.this, "No Image Captured!!!");
                    }
                    break;

                case ImageEditorUtils.REQUEST_CODE_LOAD_VIDEO:
                    // As in the picture case, a missing data URI shows a message and does not
                    // finish.
                    if (data.getData() != null) {
                        Uri selectedImageUri = data.getData();
                        try {
                            String select_file_path = null;
                            String[] filePathColumn = {MediaStore.Video.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                try {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    select_file_path = cursor.getString(columnIndex);
                                } finally {
                                    cursor.close();
                                }
                            }
                            if (select_file_path != null) {
                                Intent intent = new Intent();
                                File mFile = new File(select_file_path);
                                // Whole megabytes, truncated: a 5.9 MB file gives 5 and passes,
                                // while 6 MB or more opens the dialog.
                                long fileSizeInMB = (mFile.length() / (1024 * 1024));
                                if (fileSizeInMB > 5) {
                                    // The dialog's button finishes the activity, so no result is
                                    // set for an oversized file.
                                    showExceedFileSizeDialog(mFile);
                                } else {
                                    // Base name before the first dot: "clip.v2.mp4" gives "clip".
                                    String filename = mFile.getName().split("\\.", 2)[0];

                                    // For internal storage, the picked video is copied into
                                    // the file behind the URI that recordVideoFromCamera builds
                                    // from the picked name, and filePath is that copy's path.
                                    if (isStorageLocationSDCardOrRootDir) {
                                        mVideoUri = ImageEditorUtils.recordVideoFromCamera(CameraOperationActivity.this, filename, "." + FilenameUtils.getExtension(select_file_path), isStorageLocationSDCardOrRootDir);
                                        FileCache fileCache = new FileCache(CameraOperationActivity.this);
                                        // saveMyVideo and getVideoFile must receive the same base
                                        // name, since the path returned to the caller comes from
                                        // getVideoFile.
                                        fileCache.saveMyVideo(CameraOperationActivity.this, select_file_path, filename);
                                        intent.putExtra("filePath", fileCache.getVideoFile(CameraOperationActivity.this, filename).getPath());
                                    } else {
                                        intent.putExtra("filePath", select_file_path);
                                    }
                                    // Fills the GPS fields from the picked video's URI before they
                                    // are added to the result.
                                    getExifInfo(selectedImageUri);
                                    // FilenameUtils takes the text after the last dot, so
                                    // "clip.v2.mp4" is returned as "clip.mp4".
                                    intent.putExtra("filename", filename + "." + FilenameUtils.getExtension(select_file_path));
                                    intent.putExtra("lattitude", imagelattitude);
                                    intent.putExtra("longitude", imagelongitude);
                                    // Can be null when MediaStore has no thumbnail row for this
                                    // video.
                                    intent.putExtra("video_thumb_path", getThumbnailPathForLocalFile(selectedImageUri));
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                // Unlike a missing data URI, an unresolved path finishes the
                                // activity after the message.
                                ImageEditorUtils.showMessage(CameraOperationActivity.this, "No Video selected, Please try again by selecting video from different folder !");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ImageEditorUtils.showMessage(CameraOperationActivity.this, "No Video selected, Please try again!");
                    }
                    break;

                case ImageEditorUtils.REQUEST_CODE_TAKE_VIDEO:
                    if (mVideoUri != null) {
                        // getFilePathFromURI copies the recording into the app's files directory
                        // and returns the copy's path, so the size check, the media scan and the
                        // result all use that copy.
                        String videoPath = getFilePathFromURI(CameraOperationActivity.this, Uri.parse(mVideoUri.toString()), "");
                        File mFile = new File(videoPath);
                        long fileSizeInMB = mFile.length() / (1024 * 1024);
                        // The scan runs before the size check, so an oversized recording is still
                        // registered.
                        ImageEditorUtils.notifyMediaScannerService(CameraOperationActivity.this, mFile.getPath().toString());
                        getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
                        if (fileSizeInMB > 5) {
                            showExceedFileSizeDialog(mFile);
                        } else {
                            Intent intent = new Intent();
                            String filename = mFile.getName().split("\\.", 2)[0];
                            // The thumbnail travels as a Bitmap extra, unlike the gallery case,
                            // which sends a thumbnail path; no GPS extras are set for recordings.
                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mFile.getPath().toString(), MediaStore.Images.Thumbnails.MICRO_KIND);
                            intent.putExtra("filePath", mFile.getPath().toString());
                            intent.putExtra("filename", filename + "." + FilenameUtils.getExtension(mFile.getPath().toString()));

                            intent.putExtra("video_thumb_bm", thumb);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        ImageEditorUtils.showMessage(CameraOperationActivity.this, "No Video Recorded, Please try again!");
                    }
                    break;
                // The captured image goes to ImageEditingActivity first, and its result returns as
                // request EDITOR_ACTIVITY.
                case ImageEditorUtils.REQUEST_CODE_TAKE_PICTURE:
                    if (mCameraImageUri != null) {
                        Intent intent = new Intent(this, ImageEditingActivity.class);
                        intent.putExtra("imageuri", mCameraImageUri.toString());
                        intent.putExtra("picture_by", "camera");
                        intent.putExtra("image_storage_location", isStorageLocationSDCardOrRootDir);
                        startActivityForResult(intent, ImageEditorUtils.EDITOR_ACTIVITY);
                    } else {
                        ImageEditorUtils.showMessage(CameraOperationActivity.this, "No Image Captured, Please try again!!!!");
                    }
                    break;

                case ImageEditorUtils.EDITOR_ACTIVITY:
                    // The path is worked out from the editor's returned extras ("imageuri",
                    // "image_storage_location", "picture_by") rather than from this activity's
                    // fields.
                    Bundle bundle = data.getExtras();
                    String imageUri = bundle.getString("imageuri");
                    Boolean isStorageLocation = bundle.getBoolean("image_storage_location");
                    Uri mUri = Uri.parse(imageUri);
                    String imagePath;
                    if (bundle.getString("picture_by").equalsIgnoreCase("camera")) {
                        // For internal storage the file comes from FileCache, named by the server
                        // name or else by the URI's base name; for example ".../IMG_1.png" with no
                        // server name looks up "IMG_1".
                        if (isStorageLocation) {
                            File selectedFile = new File(mUri.getPath());
                            String filename = selectedFile.getName().split("\\.", 2)[0];
                            if (mStrServerImageName != null && !mStrServerImageName.equalsIgnoreCase("")) {
                                filename = mStrServerImageName;
                            }
                            File selectedImage = new FileCache(CameraOperationActivity.this).getFile(CameraOperationActivity.this, filename);
                            imagePath = selectedImage.getAbsolutePath();
                        } else {
                            // External camera images are copied into the app's files directory,
                            // and that copy's path is used.
                            imagePath = getFilePathFromURI(this, Uri.parse(imageUri), "");
                        }
                    } else {
                        // Same FileCache lookup as in the camera branch.
                        if (isStorageLocation) {
                            File selectedFile = new File(mUri.getPath());
                            String filename = selectedFile.getName().split("\\.", 2)[0];
                            if (mStrServerImageName != null && !mStrServerImageName.equalsIgnoreCase("")) {
                                filename = mStrServerImageName;
                            }
                            File selectedImage = new FileCache(CameraOperationActivity.this).getFile(CameraOperationActivity.this, filename);
                            imagePath = selectedImage.getAbsolutePath();
                        } else {
                            // External gallery images are taken by their DATA path; with no cursor
                            // their bytes are copied as in the camera case.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(Uri.parse(imageUri), filePathColumn, null, null, null);

                            if (cursor != null) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imagePath = cursor.getString(columnIndex);
                                cursor.close();
                            } else {
                                imagePath = getFilePathFromURI(this, Uri.parse(imageUri), "");
                            }
                        }
                    }
                    // Same size rule as for videos: more than 5 whole megabytes opens the dialog
                    // instead of returning.
                    File mFile = new File(imagePath);
                    long fileSizeInMB = mFile.length() / (1024 * 1024);
                    if (fileSizeInMB > 5) {
                        showExceedFileSizeDialog(mFile);
                    } else {
                        // GPS is read from the editor's URI, not from imagePath.
                        getExifInfo(mUri);
                        Intent intent = new Intent();
                        intent.putExtra("filePath", imagePath);
                        // The name is rebuilt from imagePath: "photo.edit.jpg" becomes
                        // "photo.jpg".
                        intent.putExtra("filename", mFile.getName().split("\\.", 2)[0] + "." + FilenameUtils.getExtension(imagePath));
                        intent.putExtra("lattitude", imagelattitude);
                        intent.putExtra("longitude", imagelongitude);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        } else {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills imagelattitude and imagelongitude from the EXIF GPS tags of the URI's content. If an
     * IOException is thrown, the fields keep their earlier values. The stream is closed in every
     * case, including when it was never opened.
     */
    private void getExifInfo(final Uri uri) {
        ExifInterface exif = null;
        InputStream inputStream = null;
        try {
            inputStream = CameraOperationActivity.this.getContentResolver().openInputStream(uri);
            // The InputStream constructor of android.media.ExifInterface exists only from API 24,
            // so older levels get "0" for both tags.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                exif = new ExifInterface(inputStream);
                imagelattitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LATITUDE");
                imagelongitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LONGITUDE");
            } else {
                imagelattitude = "0";
                imagelongitude = "0";
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button dismisses it and finishes the activity
     * without setting a result.
     */
    private void showExceedFileSizeDialog(final File mFile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraOperationActivity.this);
        // Title, message and button texts are looked up in DBNew by resource string and
        // languageCode.
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(DBNew.getLabelText(getString(R.string.Error_File_Size), languageCode))
                .setCancelable(false)
                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        finish();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Returns the _data column of the first matching row, or null when there is no cursor or no
     * row. The cursor is closed on every path, including when getColumnIndexOrThrow throws.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // "_data" is the column name that MediaStore's DATA constants stand for.
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Authority checks for three document providers; a URI with no authority compares as false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Starts the flow matching the PermissionBO type given in onCreate; a null PermissionBO or an
     * unknown type starts nothing.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null) {
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                imageByCamera();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_CAMERA) {
                videoByCamera();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY) {
                imageFromGallery();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_GALLERY) {
                videoFromGallery();
            }
        }
    }

    /**
     * A denial ends the activity, so the caller sees RESULT_CANCELED.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {
        finish();
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Copies the URI's content into the app's private files directory, named by the URI's last
     * path segment plus localUrl, and returns the copy's absolute path. It returns null when no
     * name can be taken from the URI. An existing file of that name is overwritten, and a failed
     * copy is only logged while the path is still returned.
     */
    public String getFilePathFromURI(Context context, Uri uri, String localUrl) {
        String fileName = getFileName(uri);
        File file;
        if (!TextUtils.isEmpty(fileName)) {
            File cacheDir = context.getFilesDir();
            // Example: URI path "/external/video/media/42" with localUrl "" gives filesDir/42.
            file = new File(cacheDir + File.separator + fileName + localUrl);
            copy(context, uri, file);
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the text after the last '/' of the URI path: "/a/b/photo.png" gives "photo.png", a
     * path ending in '/' gives "", and a path with no '/' gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String filename = null;
        String uriString = uri.getPath();
        int index = uriString.lastIndexOf('/');
        if (index != -1) {
            filename = uriString.substring(index + 1);
        }
        return filename;
    }

    /**
     * Streams the whole source into dstFile, creating or truncating it. An IOException is only
     * logged, and both streams are closed quietly.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);
            // A null stream returns before dstFile is opened, so no file is created then.
            if (inputStream == null) return;
            outputStream = new FileOutputStream(dstFile);
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
    }
}

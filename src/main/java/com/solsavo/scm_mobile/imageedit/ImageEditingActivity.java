/*
 * Hosts the drawing editor for one picture: it resolves the incoming image's file path and base
 * name, decodes the image off the UI thread into a SignImgView, and on save returns a content Uri
 * to the caller. onCreate reads the intent extras and starts ImageLoaderTask. The Save button runs
 * a storage permission check, and its success path, either directly or through _allow, calls
 * imageMidification. imageMidification calls saveBitmap, builds the result Intent and finishes.
 * The shared progress dialog in ImageEditorUtils is shown before loading and saving, and is
 * dismissed when loading finishes, after saveBitmap returns, or when permission is denied or
 * cancelled.
 */
package com.solsavo.scm_mobile.imageedit;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditingActivity extends BaseActivity implements
        View.OnClickListener,RuntimeSecurityComplete {

    private static final String TAG = ImageEditingActivity.class.getSimpleName();
    protected static final int REQUEST_CODE_LOAD_PICTURE = 2;
    protected static final int REQUEST_CODE_TAKE_PICTURE = 4;
    private Uri mUriImageVideo;
    private SignImgView mSignImgView;
    /**
     * Copied from the intent extra. When true, the returned Uri is built in the original image's
     * directory; otherwise it is built under ImageEditorUtils.IMG_PATH.
     */
    private boolean isImagestorageLocation;
    private String strExt = "";
    private String strImageEditName,strImageEditPath;
    GlobalAccess globalvariables;
    /**
     * Name supplied by the caller for gallery pictures, passed unchanged to saveBitmap.
     */
    String galleryeditname = "";
    /**
     * False for camera captures and true for any other source; it decides whether Save may switch
     * to a fresh time-based name.
     */
    Boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImage);
        try {
            mSignImgView = new SignImgView(this);

            layout.addView(mSignImgView);
            globalvariables = (GlobalAccess) getApplicationContext();
            Button btnUndo = (Button) findViewById(R.id.btnUndo);
            Button btnRedo = (Button) findViewById(R.id.btnRedo);
            Button btnReset = (Button) findViewById(R.id.btnReset);
            Button btnSave = (Button) findViewById(R.id.btnSave);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);


            btnUndo.setOnClickListener(this);
            btnRedo.setOnClickListener(this);
            btnReset.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // A missing extras bundle, or a missing imageuri or picture_by value, throws here. The
            // outer catch then only prints it, so loading is skipped and the view stays empty.
            isImagestorageLocation = getIntent().getExtras().getBoolean("image_storage_location");
            mUriImageVideo = Uri.parse(getIntent().getExtras().getString("imageuri"));
            galleryeditname = getIntent().getExtras().getString("image_namefromgallery");

            View v = findViewById(android.R.id.content);
            ViewGroup contentViewGroup = ((ViewGroup)v);
            globalvariables.findAlltexts(contentViewGroup);
            // Camera Uris already carry a file path. The base name is the text before the first
            // dot, e.g. "/SCM/IMG_1.v2.png" gives "IMG_1".
            if(getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera"))
            {
                isEdit = false;
                strImageEditPath = mUriImageVideo.getPath();
                strImageEditName = new File(strImageEditPath).getName().split("\\.", 2)[0];
            }
            else {
                isEdit = true;
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Gallery Uris are resolved to a file path through the MediaStore DATA column.
                    // A null cursor, no rows or no such column throws into the catch, which uses
                    // the Uri's own path instead.
                    Cursor cursor = getContentResolver().query(mUriImageVideo,
                            filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        strImageEditPath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    strImageEditName = new File(strImageEditPath).getName().split("\\.", 2)[0];

                }
                catch (Exception e)
                {

                    strImageEditPath = mUriImageVideo.getPath();
                    strImageEditName = new File(strImageEditPath).getName().split("\\.", 2)[0];
                }

            }
            // Decoding reads from the Uri, not from the resolved path, so a gallery item still
            // loads when the DATA lookup fell back.
            loadBitmapFromUri(mUriImageVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadBitmapFromUri(Uri uri) {
        try{
        // An empty Uri string skips loading, and in that case the progress dialog is never shown.
        if (uri != null && uri.toString().length() >= 1) {
            ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);
            new ImageLoaderTask().execute(uri);
        }
            }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btnUndo) {
                mSignImgView.undo();
            } else if (v.getId() == R.id.btnRedo) {
                mSignImgView.redo();
            } else if (v.getId() == R.id.btnReset) {
                mSignImgView.reset();
            } else if (v.getId() == R.id.btnSave) {
                ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);
                // When a gallery picture is saved outside its original directory and the original
                // file exists, the current time in milliseconds becomes the base name, so the
                // saved copy gets a new name.
                if (isEdit && !isImagestorageLocation && new File(strImageEditPath).exists()) {
                    //image present so making new
                    strImageEditName = "" + System.currentTimeMillis();
                }
                // When checkRuntimePermissions returns true, saving runs here. Otherwise it runs
                // only from _allow, while _deny and _cancel just dismiss the dialog.
                if (checkRuntimePermissions(ImageEditingActivity.this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, this,
                        "",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                {
                    imageMidification();
                }

            } else if (v.getId() == R.id.btnCancel) {
                ImageEditingActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imageMidification() {
        // saveBitmap receives the path, name and flags resolved in onCreate and onClick. Its
        // boolean result decides between returning RESULT_OK and showing an error toast while the
        // screen stays open.
        boolean result = mSignImgView.saveBitmap(ImageEditingActivity.this, isImagestorageLocation, strImageEditPath, strImageEditName, galleryeditname,isEdit);
        ImageEditorUtils.dismissProgressDialog();
        if (result) {
            Intent resultIntent = new Intent();

            // Camera results return the caller's own Uri string unchanged.
            if(getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")){
                resultIntent.putExtra("imageuri",getIntent().getExtras().getString("imageuri"));
            }else {

                // The extension comes from a substring test on the whole path: "/a/b.png" gives
                // ".png", while "/a/b.jpeg" or "/a/b.webp" gives ".jpg".
                if (strImageEditPath.contains(".png")) {
                    strExt = ".png";
                } else {
                    strExt = ".jpg";

                }
                try {
                    FileCache fc;
                    fc = new FileCache(ImageEditingActivity.this);
                    File f = fc.getFile(ImageEditingActivity.this, strImageEditName);
                    // The file named here must match where the edited image was written: the
                    // original image's directory when isImagestorageLocation is true, otherwise
                    // IMG_PATH. getImageContentUri finds that file's MediaStore row or inserts
                    // one. If this throws, the result is still sent, but without an imageuri
                    // extra.
                    if (isImagestorageLocation) {
                        resultIntent.putExtra("imageuri", ImageEditorUtils.getImageContentUri(
                                ImageEditingActivity.this,
                                new File(strImageEditPath.substring(0,strImageEditPath.lastIndexOf("/")) + "/"+ strImageEditName + strExt))
                                .toString());
                    } else {
                        resultIntent.putExtra("imageuri", ImageEditorUtils.getImageContentUri(
                                ImageEditingActivity.this,
                                new File(ImageEditorUtils.IMG_PATH + strImageEditName
                                        + strExt)).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resultIntent.putExtra("image_storage_location", isImagestorageLocation);
            resultIntent.putExtra("picture_by", getIntent().getExtras().getString("picture_by"));
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Toast.makeText(ImageEditingActivity.this, "Some error occured!",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void _allow(PermissionBO obj){
        imageMidification();
    }

    @Override
    public void _deny(PermissionBO obj){
        ImageEditorUtils.dismissProgressDialog();
    }

    @Override
    public void _cancel(PermissionBO obj){
        ImageEditorUtils.dismissProgressDialog();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (mUriImageVideo != null) {
                mUriImageVideo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the picture at full size on a background thread. onPreExecute and onPostExecute run
     * on the UI thread, so the view is only touched there.
     */
    class ImageLoaderTask extends AsyncTask<Uri, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // recycleBitmap runs on the UI thread before decoding starts.
            mSignImgView.recycleBitmap();
        }

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            try {
                InputStream is = ImageEditingActivity.this
                        .getApplicationContext().getContentResolver()
                        .openInputStream(uris[0]);
                // decodeStream returns null for data it cannot decode. That null, and a failure to
                // open the stream, both reach onPostExecute as null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // A failed decode leaves the background unchanged, but reset still runs and the
                // dialog is dismissed, so the screen does not stay blocked.
                if (result != null) {
                    mSignImgView.setBgImage(result);
                    mSignImgView.invalidate();
                }
                mSignImgView.reset();
                mSignImgView.invalidate();
                ImageEditorUtils.dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows a notification message thread and lets the user write a reply with an optional image or
 * video attachment. The message id, recipient and subject come from the fragment arguments, and
 * the thread rows come from the static detailinboxdataarray list on
 * Notification_individual_email_Fragment, which must be filled before this view is created. Media
 * picks go through CameraOperationActivity under request codes 11, 22, 33 and 44, and their
 * results fill filePathToPost, the file name and the location fields, and set the IS_FILE_ATTACH
 * flag shared on GlobalAccess. On submit with that flag set, uploadattachmentTask uploads the file
 * and then starts replyinboxtask with the name the server returned; without it, replyinboxtask
 * runs at once. The host activity must implement NotificationReplyFragmentListener, and on-screen
 * labels are looked up through DBNew in the saved language code.
 */
package com.solsavo.scm_mobile.fragments.Notification;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.imageedit.Utils;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GlobalTimeZone;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply screen fragment that also receives the camera permission outcome through
 * RuntimeSecurityComplete, so an allowed request can open the capture options.
 */
public class Notification_reply_fragment extends BaseNotificationFragment implements RuntimeSecurityComplete {

    /**
     * Progress bars driven by CustomWebChromeClient; each update first checks that the bar is not
     * null.
     */
    private ProgressBar mProgressBarHorizontal, mProgressBarRate;
    /**
     * Id of the message being answered, read from the "messageid" argument with 0 as the default
     * and sent as a string to the reply service.
     */
    private int MessageID = 0;
    private String SendTo = "", Subject = "", languageCode;
    private EditText et_message, et_subject_detail;
    private LinearLayout li_allmsglayout;
    public TextView iv_photoicon, iv_attachment, tv_attachment_info;
    public LinearLayout txtAttachments;
    private ImageView iv_image, iv_attachmentfile;
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedpref;
    private DBHelper DBNew = null;
    /**
     * The row fields from tv_from to tv_messagedetails are reassigned for each thread row, so
     * after onCreateView they refer to the views of the last row only.
     */
    private TextView tv_back, tv_subject_details, tv_sendtodetail, tv_from, tv_senderdetail, tv_timedetails, tv_messagedetails, tv_detailattachment_details;
    /**
     * Cache file written by Downloadpdf; it is set to null when a download fails, and that null is
     * what the task returns.
     */
    private File downloadedFile;
    private Dialog previewdialog, attachmentdialog;
    public Button bt_submit;
    public TextView tv_cancel;

    private String mStrFileName;
    /**
     * An empty filePathToPost means no local attachment. uploadedFileName stays empty until the
     * upload service returns a name, and that name is then sent with the reply.
     */
    private String filePathToPost = "", uploadedFileName = "";
    /**
     * Location strings copied from the capture result bundle and sent with the reply; they are
     * cleared whenever the attachment is dropped or a reply is sent.
     */
    private String imagelattitude = "", imagelongitude = "";

    /**
     * Host activity cast in onAttach; Downloadpdf calls it to open a PDF on Lollipop and later.
     */
    private NotificationReplyFragmentListener mCallback;

    /**
     * Downsampled preview bitmap made in onConfigurationChanged; it is recycled before being
     * replaced and after a reply has been sent.
     */
    private Bitmap bitmapimagetosend = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails early when the host does not implement the listener, and the rethrown
            // exception names the offending context.
            mCallback = (NotificationReplyFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NotificationReplyFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The application object must be GlobalAccess; it holds the IS_FILE_ATTACH flag that
            // the media pick, upload and removal paths all read and write.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // The language code chosen here is passed to every DBNew.getLabelText call, so each
            // dialog and alert is shown in that language.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification_reply, container, false);
        try {
            // Missing arguments fall back to 0 and empty strings, so the reply still runs but
            // against message id 0.
            MessageID = getArguments().getInt("messageid", 0);
            SendTo = getArguments().getString("sendto", "");
            Subject = getArguments().getString("subject", "");
            li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
            et_message = (EditText) view.findViewById(R.id.et_message);
            et_subject_detail = (EditText) view.findViewById(R.id.et_subject_detail);
            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            iv_photoicon = (TextView) view.findViewById(R.id.iv_photoicon);
            iv_attachment = (TextView) view.findViewById(R.id.iv_attachment);
            tv_attachment_info = (TextView) view.findViewById(R.id.tv_attachment_info);
            iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
            tv_detailattachment_details = (TextView) view.findViewById(R.id.tv_detailattachment_details);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_back = (TextView) view.findViewById(R.id.tv_back);
            tv_sendtodetail = (TextView) view.findViewById(R.id.tv_sendtodetail);
            iv_attachmentfile.setVisibility(View.GONE);
            // One row is inflated for each entry in the shared static list and added to
            // li_allmsglayout in list order, building the thread above the reply box.
            if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0) {
                for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.size(); i++) {
                    View childlayout = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                    tv_from = (TextView) childlayout.findViewById(R.id.tv_from);
                    tv_senderdetail = (TextView) childlayout.findViewById(R.id.tv_senderdetail);
                    tv_timedetails = (TextView) childlayout.findViewById(R.id.tv_timedetails);
                    tv_messagedetails = (TextView) childlayout.findViewById(R.id.tv_messagedetails);
                    tv_subject_details = (TextView) childlayout.findViewById(R.id.tv_subject_details);
                    txtAttachments = (LinearLayout) childlayout.findViewById(R.id.txtAttachments);
                    // If getIsReply returns null the exception is caught here, so the sender
                    // fields stay empty but the rest of the row is still built.
                    try {
                        if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        } else {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_subject_details.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getSubject());
                    String timedetail = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate();


                    // Formatting is delegated to the host activity; if the host is not a
                    // Notification_Screen or parsing fails, the raw date string is shown as is.
                    try {
                        tv_timedetails.setText(((Notification_Screen) getActivity()).getDate(timedetail));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_timedetails.setText(timedetail);
                    }
                    String message = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMessageBody();
                    // Only bodies longer than one character after trimming are shown. For example
                    // "<b>Hi</b>" becomes "Hi", because toString drops the HTML spans, while an
                    // empty or one-character body leaves only an empty hint.
                    if (!message.trim().equals("") && message.trim().length() > 1) {
                        System.out.println("msgbody: " + message);
                        Spanned spanned = Html.fromHtml(message);
                        tv_messagedetails.setText(spanned.toString());
                        tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tv_messagedetails.setHint("");
                    }

                    // A row counts as having attachments if either the attachment list or the PDF
                    // list is non-empty, and only then stays visible and clickable.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentLists().size() > 0 || Notification_individual_email_Fragment.detailinboxdataarray.get(i).getPdfList().size() > 0) {
                        // The loop index is copied into a final local so each listener opens the
                        // attachments of its own row and not the last value of i.
                        final int pos = i;
                        txtAttachments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAttachmentDialoge(pos);
                            }
                        });
                    } else {
                        txtAttachments.setVisibility(View.GONE);
                    }
                    li_allmsglayout.addView(childlayout);

                }
            }


            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Recipient and subject come from the arguments; the subject stays editable, although
            // et_subject_detail is not what the reply task sends.
            tv_sendtodetail.setText(SendTo);
            et_subject_detail.setText(Subject);

            // A long press on the preview offers to remove the attachment, while a plain click
            // opens a full-screen view of the file.
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        showRemoveAttachementDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the long press, so the click does not also fire.
                    return true;
                }
            });

            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Previews the local file at filePathToPost, not the uploaded copy, so it
                        // works before any upload has happened.
                        Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_photoicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capture options open here only when CAMERA is already granted. Otherwise
                    // the host asks for it and, once granted, calls back into _allow.
                    if (((Notification_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Notification_reply_fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        showCameraOptions();
                    }

                }
            });

            iv_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any earlier uploaded name and file name are cleared before a new pick,
                        // so a stale server name can't be sent with the next reply.
                        uploadedFileName = "";
                        mStrFileName = "";
                        globalvariables.IS_FILE_ATTACH = false;

                        showGalleryOptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_attachment_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The allowed extensions are placed in front of a localized sentence from
                        // DBNew to form the info alert.
                        String strInfo = "gif,jpg,jpeg,mp4,pdf,png " + DBNew.getLabelText(getString(R.string.Common_Attachment_Info_new), languageCode);
                        Constant.showAlert(getActivity(), strInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The keyboard is hidden first so it doesn't cover the validation alert or
                        // the progress dialog.
                        keyboardhide();

                        // A message that is empty after trimming is rejected; an attachment alone
                        // can't be sent.
                        if (et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Notification_Enter_Message), languageCode));
                        } else if (!et_message.getText().toString().trim().equalsIgnoreCase("")) {

                            // With an attachment, only the upload task starts here; it starts the
                            // reply task itself once the server returns a usable file name.
                            if (globalvariables.IS_FILE_ATTACH) {
                                uploadattachmentTask mTask = new uploadattachmentTask();
                                mTask.applicationContext = getActivity();
                                mTask.execute();
                                // The flag stays set until the upload succeeds, so a retry after a
                                // failed upload sends the attachment again.

                            } else {
                                // Location and uploaded name are cleared so a reply without an
                                // attachment sends empty values for them.
                                uploadedFileName = "";
                                imagelattitude = "";
                                imagelongitude = "";
                                replyinboxtask obj_task = new replyinboxtask();
                                obj_task.applicationContext = getActivity();
                                // The message id goes as a string and the text is read at click
                                // time; replyinboxtask reads them as params[0] and params[1].
                                obj_task.execute(MessageID + "", et_message.getText().toString());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Called on the whole inflated tree after all rows and listeners are set up.
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Decodes an image in two passes: first only the bounds, then the pixels with a power-of-two
     * sample size. Each halving is kept while both halved sides stay at or above 85 pixels. For
     * 1000x800 the loop gives 500x400 then scale 2, 250x200 then 4, 125x100 then 8, and stops at
     * 62, so the bitmap comes out at about 125x100. If the file can't be opened, the second open
     * fails too and null is returned.
     */
    public Bitmap compressbitmap(File imageFile) {
        FileInputStream fis = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
        // allocates no pixels, so the real size is known before the full decode.
        options.inJustDecodeBounds = true;
        try {
            fis = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(fis, null, options);
            try {
                fis.close();
                fis = null;

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Because of the && short-circuit, height is not halved on the pass where width drops
        // below 85; the loop stops either way.
        while ((width /= 2) >= 85 && (height /= 2) >= 85) {
            scale *= 2;
        }

        BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        scaleOptions.inSampleSize = scale;
        Bitmap bmp = null;
        // The stream is opened again because the bounds pass has consumed and closed the first
        // one.
        try {
            fis = new FileInputStream(imageFile);
            bmp = BitmapFactory.decodeStream(fis, null, scaleOptions);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * Turns a UTC string in "MM/dd/yyyy hh:mm:ss a" form into local time through GlobalTimeZone,
     * and returns an empty string if that throws.
     */
    public String notificationdate(String datestring) {
        String date2display = "";

        try {

            SimpleDateFormat parser = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            SimpleDateFormat datespecialformat = new SimpleDateFormat("MM/dd/yyyy");

            SimpleDateFormat sdfrmt = new SimpleDateFormat("MMM dd");

            SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");

            date2display = GlobalTimeZone.getLocalTimefromUTCString(datestring, "MM/dd/yyyy hh:mm:ss a");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date2display;
    }

    /**
     * The decor view's window token is used, so the keyboard is hidden whichever field currently
     * has focus.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Because this fragment handles configuration changes, it resizes whichever dialog is open to
     * the new display size and rebuilds the preview bitmap from filePathToPost.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        try {
            // Only one dialog is resized; the attachment dialog takes precedence over the preview
            // dialog when both are showing.
            if (attachmentdialog != null && attachmentdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width, height;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = wm.getDefaultDisplay().getWidth();
                    height = wm.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    width = size.x;
                    height = size.y;
                }
                // The current window attributes are copied first so that only width and height
                // change and the other dialog settings are kept.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (previewdialog != null && previewdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width, height;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    width = wm.getDefaultDisplay().getWidth();
                    height = wm.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    width = size.x;
                    height = size.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(previewdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                previewdialog.getWindow().setAttributes(lp);
                previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The old bitmap is recycled before the new decode so two full previews are never held
            // at once.
            if (bitmapimagetosend != null && !bitmapimagetosend.isRecycled()) {
                bitmapimagetosend.recycle();
                bitmapimagetosend = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the resize step throws, the method returns early and the preview is not rebuilt.
            return;
        }

        // With no attachment, filePathToPost is empty, compressbitmap returns null and the image
        // view keeps whatever it already showed.
        try {
            File imgFile = new File(filePathToPost);
            bitmapimagetosend = compressbitmap(imgFile);
            if (bitmapimagetosend != null) {
                iv_attachmentfile.setImageBitmap(bitmapimagetosend);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks an attachment as present before the handler for its request code
        // fills the path, name and preview.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            switch (requestCode) {
                // Request codes match the launchers below: 11 is a camera photo, 22 a camera
                // video, 33 a gallery photo and 44 a gallery video.
                case 11:
                    showImageAttachement(data.getExtras());
                    break;
                case 22:
                    showVideoByCameraAttachement(data.getExtras());
                    break;
                case 44:
                    showVideoByGalleryAttachement(data.getExtras());
                    break;
                // Gallery photos use the same handler as camera photos, since both results carry a
                // file path to a still image.
                case 33:
                    showImageAttachement(data.getExtras());
                    break;
            }
        } else {
            // Cancelled or failed picks hide the preview and drop any uploaded name.
            // IS_FILE_ATTACH and the file path are cleared as well.
            try {
                globalvariables.IS_FILE_ATTACH = false;
                filePathToPost = "";
                uploadedFileName = "";
                tv_detailattachment_details.setText("");
                iv_attachmentfile.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers a gallery image or video. The flag is cleared first, so only a successful result from
     * the launched activity sets it again.
     */
    public void showGalleryOptions() {
        try {
            globalvariables.IS_FILE_ATTACH = false;
            AlertDialog.Builder settingsDialog = new AlertDialog.Builder(getActivity());
            settingsDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode));
            settingsDialog.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode)).setCancelable(true)
                    .setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle captureBoundle = new Bundle();
                            captureBoundle.putString("action", "gallery_photo");
                            // The storage choice from Constant.selectedStorage is passed through
                            // so CameraOperationActivity knows where to read or save the file.
                            captureBoundle.putString("storage", Constant.selectedStorage);
                            captureBoundle.putString("imagename", "");

                            Intent capturePhotoIntent = new Intent();
                            capturePhotoIntent.setClass(getActivity(), CameraOperationActivity.class);
                            capturePhotoIntent.putExtras(captureBoundle);
                            // Request code 33 sends this result to showImageAttachement in
                            // onActivityResult.
                            startActivityForResult(capturePhotoIntent, 33);
                        }
                    })

                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle galleryVideoBoundle = new Bundle();
                            galleryVideoBoundle.putString("action", "gallery_video");
                            galleryVideoBoundle.putString("storage", Constant.selectedStorage);
                            galleryVideoBoundle.putString("videoname", "");

                            Intent capturePhotoIntent = new Intent();
                            capturePhotoIntent.setClass(getActivity(), CameraOperationActivity.class);
                            capturePhotoIntent.putExtras(galleryVideoBoundle);
                            // Request code 44 sends this result to showVideoByGalleryAttachement.
                            startActivityForResult(capturePhotoIntent, 44);
                        }
                    });
            AlertDialog alert = settingsDialog.create();
            // set dialog properties
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera capture of a photo or video. It runs from the photo icon once CAMERA is
     * granted, or from _allow after the user grants it.
     */
    public void showCameraOptions() {
        try {

            AlertDialog.Builder settingsDialog = new AlertDialog.Builder(getActivity());
            settingsDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture), languageCode));
            settingsDialog.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Capture), languageCode)).setCancelable(true)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle eventBundle = new Bundle();
                            eventBundle.putString("action", "video");
                            eventBundle.putString("storage", Constant.selectedStorage);
                            eventBundle.putString("videoname", "");

                            Intent videoIntent = new Intent();
                            videoIntent.setClass(getActivity(), CameraOperationActivity.class);
                            videoIntent.putExtras(eventBundle);
                            // Request code 22 sends this result to showVideoByCameraAttachement.
                            startActivityForResult(videoIntent, 22);
                        }
                    })

                    .setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle captureBoundle = new Bundle();
                            captureBoundle.putString("action", "camera");
                            captureBoundle.putString("storage", Constant.selectedStorage);
                            captureBoundle.putString("imagename", "");

                            Intent capturePhotoIntent = new Intent();
                            capturePhotoIntent.setClass(getActivity(), CameraOperationActivity.class);
                            capturePhotoIntent.putExtras(captureBoundle);
                            // Request code 11 sends this result to showImageAttachement.
                            startActivityForResult(capturePhotoIntent, 11);
                        }
                    });
            AlertDialog alert = settingsDialog.create();

            // set dialog properties
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For camera video, the preview uses the thumbnail bitmap carried in the result bundle, while
     * the video path becomes the file to upload.
     */
    private void showVideoByCameraAttachement(Bundle saveBundle) {

        try {
            filePathToPost = saveBundle.getString("filePath");
            mStrFileName = saveBundle.getString("filename");
            Bitmap bitmap = (Bitmap) saveBundle.getParcelable("video_thumb_bm");
            imagelattitude = saveBundle.getString("lattitude");
            imagelongitude = saveBundle.getString("longitude");
            String video_thumb_path = saveBundle.getString("video_thumb_path");


            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            // If the bundle has no "video_thumb_bm", the bitmap is null and the preview shows no
            // image, though it is still visible.
            iv_attachmentfile.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For gallery video, the preview is loaded by Picasso from the thumbnail file path;
     * filePathToPost still points at the video itself.
     */
    private void showVideoByGalleryAttachement(Bundle saveBundle) {
        try {
            filePathToPost = saveBundle.getString("filePath");
            mStrFileName = saveBundle.getString("filename");

            String video_thumb_path = saveBundle.getString("video_thumb_path");
            imagelattitude = saveBundle.getString("lattitude");
            imagelongitude = saveBundle.getString("longitude");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);

            // A missing "video_thumb_path" makes new File throw on null, and the catch below stops
            // the method after the path and name fields have already been set.
            File imgFile = new File(video_thumb_path);
            Picasso.with(getActivity()).load(Uri.fromFile(imgFile)).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked image's path, name and location, then shows the file itself as the preview
     * through Picasso.
     */
    private void showImageAttachement(Bundle saveBundle) {
        try {

            filePathToPost = saveBundle.getString("filePath");
            mStrFileName = saveBundle.getString("filename");
            imagelattitude = saveBundle.getString("lattitude");
            imagelongitude = saveBundle.getString("longitude");


            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);

            File imgFile = new File(filePathToPost);
            Picasso.with(getActivity()).load(Uri.fromFile(imgFile)).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        showCameraOptions();
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Returning false lets the WebView load each URL itself instead of handing it to another app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return (false);
        }

    }

    /**
     * Sends the reply text, uploaded file name and location with the account number and session
     * code, then reports the outcome. It expects a JSON array whose first object has "Updated"
     * equal to "1" on success.
     */
    private class replyinboxtask extends AsyncTask<String, Void, String> {
        String outputString = "";

        /**
         * Set by the caller before execute, because ProgressDialog.show needs an activity context.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String messageId = params[0];
                String message = params[1];
                // Line breaks become HTML breaks so the server keeps the layout; "Hi\r\nThere" and
                // "Hi\nThere" both become "Hi<br />There".
                message = message.replaceAll("(\r\n|\n)", "<br />");
                String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                // The fields uploadedFileName, imagelattitude and imagelongitude are read here on
                // the worker thread, so they must be set before execute and left alone until the
                // task ends.
                outputString = WebServicesPost.replyinboxmsg(accountNumber, messageId, message, uploadedFileName, imagelattitude, imagelongitude, sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an exception this returns the empty initial value, which makes the JSON parse in
            // onPostExecute throw.
            return outputString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is closed first so it goes away even when the response can't
                // be parsed.
                progressdialog.cancel();
                JSONArray loJsonArray = new JSONArray(result);
                JSONObject updateobj = loJsonArray.optJSONObject(0);
                String Updated = updateobj.optString("Updated");
                if (Updated.equalsIgnoreCase("1")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    // The dialog can't be cancelled, so the user must press OK, which resets the
                    // attachment state and leaves the screen.
                    alert.setMessage(DBNew.getLabelText(getString(R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        uploadedFileName = "";
                                        imagelattitude = "";
                                        imagelongitude = "";
                                        // Going back before recycling means the screen is already
                                        // leaving when the preview bitmap is freed.
                                        getActivity().onBackPressed();
                                        dialog.dismiss();

                                        if (bitmapimagetosend != null) {
                                            bitmapimagetosend.recycle();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    AlertDialog alerts = alert.create();
                    alerts.show();
                } else {
                    // Any other "Updated" value, including a missing one, is shown as service
                    // unavailable.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The attachment flag lives on the application object, so it is cleared here to keep a
            // stale attachment from reaching the next screen that reads it.
            globalvariables.IS_FILE_ATTACH = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before dropping the attachment. Yes clears the flag, the path, the uploaded name and
     * the location, so the next submit sends a plain reply.
     */
    private void showRemoveAttachementDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_RemoveAttachment), languageCode)).setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            globalvariables.IS_FILE_ATTACH = false;
                            filePathToPost = "";
                            uploadedFileName = "";
                            imagelattitude = "";
                            imagelongitude = "";
                            iv_attachmentfile.setVisibility(View.GONE);
                            tv_detailattachment_details.setText("");
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at filePathToPost and, on success, chains into replyinboxtask with the name
     * the server returned.
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            try {
                dialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String responceString = "";
            try {
                // A two-second wait comes before the network check; an interrupt returns an empty
                // string, which onPostExecute shows as service unavailable.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return "";
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                try {

                    // The upload URL is built from the file path, the "Notification" module name
                    // and the last login id, and the same path is posted as the multipart body.
                    responceString = WebServicesPost.executeMultipartImagePost(globalvariables.createImageUploadUrl(filePathToPost, "Notification", globalvariables.LASTLOGINID), filePathToPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responceString;
            } else {
                // With no network the empty result takes the service-unavailable branch and leaves
                // IS_FILE_ATTACH as it was.
                return "";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.cancel();
                // Empty, null and the literal "null" count as no answer. "-1" counts as an upload
                // error, and any other value is taken as the stored file name.
                if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
                    // The name is stored even when it is "-1"; since the flag then stays true, the
                    // next submit uploads again and replaces it.
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = result.equalsIgnoreCase("-1");
                    if (result.equalsIgnoreCase("-1")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.SmartForm_Image_Upload_Error), languageCode));
                    } else {
                        replyinboxtask obj_task = new replyinboxtask();
                        obj_task.applicationContext = getActivity();
                        // The reply is sent with the current message text only after the upload
                        // has returned a usable name.
                        obj_task.execute(MessageID + "", et_message.getText().toString());
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 percent both bars are hidden; below 100 the horizontal bar is shown and
            // follows the value from 0 to 100.
            if (newProgress == 100 && mProgressBarRate != null) {
                mProgressBarRate.setVisibility(View.GONE);
            }

            if (mProgressBarHorizontal != null) {
                mProgressBarHorizontal.setProgress(newProgress);
                if (newProgress == 100) {
                    // Set the progress bar gone when its progress is 100
                    mProgressBarHorizontal.setVisibility(View.GONE);
                } else {
                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Downloads the URL in strings[0] to download.pdf in the cache directory, replacing any
     * earlier copy, and opens it once the download completes.
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected File doInBackground(String... strings) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {

                Log.e("Url", strings[0]);
                URL url = new URL(strings[0]);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                connection.setDoOutput(false);
                connection.setDoInput(true);
                inputStream = connection.getInputStream();

                Log.e("stream", inputStream + "");
                // The same cache file name is used on every run, so each download overwrites the
                // last one.
                downloadedFile = new File(getActivity().getCacheDir() + "/download.pdf");
                outputStream = new FileOutputStream(downloadedFile);
                int bytesRead = -1;
                byte[] buffer = new byte[1024];
                // The loop copies in 1024-byte chunks and stops when read returns -1 at end of
                // stream.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                outputStream.close();
                inputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                downloadedFile = null;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Returns the downloadedFile field, which is null when this download failed.
            return downloadedFile;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                // A null result means the download failed; in that case the progress dialog just
                // closes and nothing is shown.
                if (result != null) {
                    // On Lollipop and later the host opens the PDF through the listener; earlier
                    // versions build a content URI from the file path and offer a chooser.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCallback.openPDF();
                    } else {
                        if (result.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("content://com.solsavo.scm_mobile.utilities/" + result.getPath()), "application/pdf");
                            // NO_HISTORY keeps the viewer activity out of the back stack, so
                            // leaving it returns straight to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            Intent chooser = Intent.createChooser(intent, "Open File Using");
                            try {
                                // startActivity throws when no app can handle the PDF, and that is
                                // shown as an alert asking the user to install a viewer.
                                startActivity(chooser);
                            } catch (Exception e) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Install a suitable pdf viewer", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "File not found!", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback the host activity must implement; Downloadpdf calls openPDF after a download
     * completes on Lollipop and later.
     */
    public interface NotificationReplyFragmentListener {
        public void openPDF();
    }
}

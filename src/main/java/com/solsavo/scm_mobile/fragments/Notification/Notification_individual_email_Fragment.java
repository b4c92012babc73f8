/*
 * Shows one notification message and its replies, fetched from the web service, and lets the user
 * step through the inbox list, reply, save, trash or delete it, or put it back. onCreateView reads
 * the "messageid" argument and titles the screen from NotificationDetail_Fragment's static module
 * map. It then starts InboxDetailTask, which refills the static detailinboxdataarray and inflates
 * one row per entry. The action buttons set the shared updatetype field and start
 * UpdateInboxDetailTask, whose onPostExecute branches on updatetype to update icons or show a
 * confirmation that pops the back stack. Position and list come from NotificationDetail_Fragment's
 * static SelectedPosition and inboxdataarray. The host activity must implement the listener and be
 * a Notification_Screen.
 */
package com.solsavo.scm_mobile.fragments.Notification;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.Handler.InboxdetailHandler;
import com.solsavo.scm_mobile.dataset.Inboxdetaildataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both the arguments Bundle and the statics of NotificationDetail_Fragment feed this fragment, so
 * those statics must already be set when it is created.
 */
@SuppressLint("ValidFragment")
public class Notification_individual_email_Fragment extends BaseNotificationFragment implements View.OnClickListener {
    /**
     * Action views that the navigation handlers, InboxDetailTask and UpdateInboxDetailTask all
     * show, hide or relabel after creation.
     */
    public TextView iv_previous,iv_next,iv_replyall,iv_favourite,iv_trash,tv_back,iv_putback;
    /**
     * Reassigned for every row InboxDetailTask inflates, so after rendering they refer to the
     * views of the last row only.
     */
    private TextView tv_receiverdetail, tv_senderdetail, tv_timedetails, tv_subject_details,tv_from,tv_to,tv_notificationname;
    HtmlTextView tv_messagedetails;
    private LinearLayout li_allmsglayout;
    private RelativeLayout rel_favourite, rel_putback;
    /**
     * Id of the message on screen: taken from the arguments, then replaced by previous and next.
     * Reply, favourite and trash read it, while put back reads the list entry at SelectedPosition
     * instead.
     */
    private int MessageID = 0;
    private GlobalAccess globalvariables;
    public LinearLayout txtAttachments;
    /**
     * Shared between the click handlers and UpdateInboxDetailTask.onPostExecute; holds "read",
     * "save", "unsave", "trash", "delete", "trashputback" or "savedputback" and selects what
     * happens when a response arrives.
     */
    private String updatetype = "";
    /**
     * Saved state of the last rendered entry; the favourite button reads it to choose between a
     * save and an unsave request.
     */
    private boolean isSaved = false;
    /**
     * Prefix for the content URI built in the pre-Lollipop branch of Downloadpdf; the file's
     * absolute path is appended after the trailing slash.
     */
    final String CONTENT_URI = "content://com.solsavo.scm_mobile.utilities/";
    /**
     * Cache file written by Downloadpdf; each download reuses the same name.
     */
    private File pdfFile;
    /**
     * Static, so it is shared by every instance. InboxDetailTask clears it before each load and
     * replaces the reference after the fetch, and reply reads its first entry.
     */
    public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<Inboxdetaildataset>();
    private SharedprefStorage sharedpref;
    private DBHelper DBNew = null;
    /**
     * Language key passed with every label id to DBNew.getLabelText, so all dialog and button
     * texts are localized through the database.
     */
    private String languageCode;
    /**
     * Host activity, set in onAttach; used for reply and for opening a downloaded PDF.
     */
    private NotificationIndividualMailFragmentListener  mCallback;
    /**
     * Container Activity must implement this interface
     */
    public interface NotificationIndividualMailFragmentListener  {
        /**
         * Receives the current MessageID plus the sender and subject of the first detail entry.
         */
        void  onNotificationIndividualMailSelected(int messageid, String mailFrom, String subject);
        /**
         * Called after a PDF download succeeds on Lollipop and later; the host opens the cached
         * file.
         */
        void openPDF();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            mCallback = (NotificationIndividualMailFragmentListener ) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NotificationIndividualMailFragmentListener");
        }
    }

    /**
     * Grabs the application-wide GlobalAccess, the preference store and the database helper before
     * any view work. Exceptions are only printed, so fields after the failing step stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Loaded once per fragment; a language change after creation is not picked up until
            // the fragment is recreated.
            languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty public constructor that the framework uses to recreate the fragment; all input comes
     * through the arguments Bundle and static state.
     */
    public Notification_individual_email_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
        globalvariables.findAlltexts((ViewGroup) view);
        try {
            tv_notificationname  = (TextView) view.findViewById(R.id.tv_notificationname);
            tv_back = (TextView) view.findViewById(R.id.tv_back);
            li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
            rel_favourite = (RelativeLayout) view.findViewById(R.id.rel_favourite);
            rel_putback = (RelativeLayout) view.findViewById(R.id.rel_putback);
            iv_previous = (TextView) view.findViewById(R.id.iv_previous);
            iv_next = (TextView) view.findViewById(R.id.iv_next);
            iv_replyall = (TextView) view.findViewById(R.id.iv_replyall);
            iv_favourite = (TextView) view.findViewById(R.id.iv_favourite);
            iv_putback = (TextView) view.findViewById(R.id.iv_putback);
            iv_trash = (TextView) view.findViewById(R.id.iv_trash);

            // Bundle.getInt returns 0 when "messageid" is absent.
            Bundle bundle = this.getArguments();
            MessageID = bundle.getInt("messageid");
            // inboxmoduleopened is the index of the inbox folder the user opened; its display name
            // comes from the static module map.
            String modulesname = NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened);
            tv_notificationname.setText(modulesname);

            // Indexes 7 and 8 are the folders the put-back handler treats as saved and trash,
            // where the favourite toggle is hidden.
            if (NotificationDetail_Fragment.inboxmoduleopened == 7 || NotificationDetail_Fragment.inboxmoduleopened == 8) {
                rel_favourite.setVisibility(View.GONE);
            } else {
                rel_favourite.setVisibility(View.VISIBLE);
            }

            // The folder is matched by comparing its display name, ignoring case, with the
            // localized Saved and Trash labels. Put back is shown in either folder, and in Saved
            // its icon uses the dark saved glyph.
            if (NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode))|| NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash),languageCode))) {
                rel_putback.setVisibility(View.VISIBLE);
                if (NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode))) {
                    iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));
                }
            } else {
                rel_putback.setVisibility(View.GONE);
            }

            // Without a connection only the network alert is shown and no message content is
            // loaded.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                InboxDetailTask detailtask = new InboxDetailTask();
                detailtask.applicationContext = getActivity();
                detailtask.execute(MessageID + "");
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            tv_back.setOnClickListener(this);
            iv_putback.setOnClickListener(this);

            // Moves to the previous inbox entry, loads it and marks it read. For example,
            // SelectedPosition 3 becomes 2, and inboxdataarray entry 2 is fetched and becomes
            // MessageID. At position 0 the click only hides the previous button.
            iv_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Moving back always leaves an entry after the current one, so next is
                        // re-shown before any branch.
                        iv_next.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.SelectedPosition == 0) {
                            iv_previous.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition > 0) {
                            // Decremented in the static field, so NotificationDetail_Fragment sees
                            // the new selection too.
                            NotificationDetail_Fragment.SelectedPosition--;
                            iv_previous.setVisibility(View.VISIBLE);
                            final String mess_id = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                            MessageID = Integer.parseInt(mess_id);
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                InboxDetailTask detailtask = new InboxDetailTask();
                                detailtask.applicationContext = getActivity();
                                detailtask.execute(mess_id + "");
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }

                            // Sends the read flag in the fourth slot; the detail load and this
                            // update run as two separate tasks, each with its own progress dialog.
                            try {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    UpdateInboxDetailTask Updatedetailtask = new UpdateInboxDetailTask();
                                    Updatedetailtask.applicationContext = getActivity();
                                    updatetype = "read";
                                    Updatedetailtask.execute(mess_id + "", "", "", "true", "", "");
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            // Mirror of previous: with 5 entries, position 4 only hides next, while position 2
            // becomes 3 and that entry is loaded and marked read.
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        iv_previous.setVisibility(View.VISIBLE);
                        String mess_id;
                        if (NotificationDetail_Fragment.SelectedPosition == NotificationDetail_Fragment.inboxdataarray.size() - 1) {
                            iv_next.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()) {
                            // Incremented in the shared static field before the list lookup, so
                            // the fetched entry is the new position.
                            NotificationDetail_Fragment.SelectedPosition++;
                            System.out.println("selected position :" + NotificationDetail_Fragment.SelectedPosition);
                            iv_next.setVisibility(View.VISIBLE);
                            mess_id = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                            MessageID = Integer.parseInt(mess_id);
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                InboxDetailTask detailtask = new InboxDetailTask();
                                detailtask.applicationContext = getActivity();
                                detailtask.execute(mess_id + "");
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }

                            try {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    UpdateInboxDetailTask Updatedetailtask = new UpdateInboxDetailTask();
                                    Updatedetailtask.applicationContext = getActivity();
                                    updatetype = "read";
                                    Updatedetailtask.execute(mess_id + "", "", "", "true", "", "");
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Passes the first detail entry's sender and subject. If the detail list is empty,
            // get(0) throws, the exception is printed and nothing opens.
            iv_replyall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onNotificationIndividualMailSelected(MessageID,detailinboxdataarray.get(0).getMailFrom(),detailinboxdataarray.get(0).getSubject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Toggles saved state from isSaved: a saved message sends "false" in the saved slot
            // with updatetype "unsave", otherwise "true" with "save". The icon changes only after
            // the server reports success.
            iv_favourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String issaved = "";
                    try {
                        updatetype = "save";
                        if (isSaved) {
                            updatetype = "unsave";
                            issaved = "false";
                        } else {
                            updatetype = "save";
                            issaved = "true";
                        }
                        String Messageid = MessageID + "";

                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                            task.applicationContext = getActivity();
                            task.execute(Messageid, "", "", "", issaved, "");

                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // In the trash folder (index 8) the action is a permanent delete, anywhere else a move
            // to trash. Either way a confirmation dialog with the matching localized text is shown
            // first.
            iv_trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        if (NotificationDetail_Fragment.inboxmoduleopened == 8) {
                            updatetype = "delete";
                        } else {
                            updatetype = "trash";
                        }
                        String errmsg="";
                        if (updatetype.equalsIgnoreCase("delete")) {
                            errmsg = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Delete), languageCode);
                        } else {
                            errmsg = DBNew.getLabelText(getString(R.string.Notification_Delete_Message), languageCode);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        // Html.fromHtml lets the label text carry markup; setCancelable(false)
                        // forces the user to pick OK or Cancel.
                        builder.setMessage(Html.fromHtml(errmsg))
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Reads MessageID when OK is pressed. Previous and
                                                // next keep it set to the message on screen.
                                                String Messageid = "" + MessageID;
                                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                                    UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                                    task.applicationContext = getActivity();
                                                    if (updatetype.equalsIgnoreCase("trash")) {
                                                        // Moving to trash also sends "false" in the saved
                                                        // slot, so a trashed message is un-saved in the same
                                                        // request.
                                                        task.execute(Messageid, "", "true", "", "false", "");
                                                    } else if (updatetype.equalsIgnoreCase("delete")) {
                                                        // Permanent delete sends "true" only in the delete
                                                        // slot, together with saved "false".
                                                        task.execute(Messageid, "", "", "", "false", "true");
                                                    }
                                                } else {
                                                    globalvariables.Networkalertmessage(getActivity());
                                                }
                                            }
                                        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Handles the back button and put back, the two views registered with this fragment as
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                try {
                    ((Notification_Screen) getActivity()).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_putback:
                try {
                    // In the trash folder this only sets updatetype and falls through to the
                    // shared request below. The saved folder sends its own request and returns. In
                    // any other folder updatetype keeps its earlier value, and the block below
                    // sends a request only when that value is one of the two put-back kinds.
                    if (NotificationDetail_Fragment.inboxmoduleopened == 8) {
                        updatetype = "trashputback";
                    } else if (NotificationDetail_Fragment.inboxmoduleopened == 7) {
                        updatetype = "savedputback";
                        // The toast appears as soon as the button is pressed, before the server
                        // answers.
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_Message_Un_Save),languageCode), Toast.LENGTH_LONG).show();
                        // Put back reads the id from the list entry at SelectedPosition rather
                        // than MessageID; previous and next keep the two pointing at the same
                        // message.
                        final String mess_id = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            UpdateInboxDetailTask Updatedetailtask = new UpdateInboxDetailTask();
                            Updatedetailtask.applicationContext = getActivity();
                            // Un-saving is done by sending "false" in the saved slot.
                            Updatedetailtask.execute(mess_id + "", "", "", "", "false", "");
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    final String mess_id = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        UpdateInboxDetailTask Updatedetailtask = new UpdateInboxDetailTask();
                        Updatedetailtask.applicationContext = getActivity();
                        if (updatetype.equalsIgnoreCase("trashputback")) {
                            // Restoring from trash sends "false" in the trashed slot and leaves
                            // the other flags empty.
                            Updatedetailtask.execute(mess_id + "", "", "false", "", "", "");
                        } else if (updatetype.equalsIgnoreCase("savedputback")) {
                            Updatedetailtask.execute(mess_id + "", "", "", "", "false", "");
                        }

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds the download URL for a PDF attachment. The view's tag holds its index into
     * detailinboxdataarray. Only spaces in the file name are escaped, so "My File.pdf" becomes
     * "My%20File.pdf", which is placed after Image_download_URL and ImageName and followed by
     * "&path=connectmepdf".
     */
    private void showAttachementPDFDialog(View v) {
        String pdf_url;
        try {
            int position = (Integer) v.getTag();
            pdf_url = Constant.Image_download_URL + globalvariables.ImageName +detailinboxdataarray.get(position).getAttachmentPdfName().replaceAll(" ", "%20")+"&path=connectmepdf";
            System.out.println("pdf url to server: " + pdf_url);

            // The download runs only with a connection; otherwise the network alert is shown.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new Downloadpdf().execute(pdf_url);
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a PDF into the app cache on a background thread, then either hands it to the host
     * or opens a viewer chooser. The progress dialog spans the whole download.
     */
    @SuppressLint("StaticFieldLeak")
    public class Downloadpdf extends AsyncTask<String, Void, File> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Shown on the activity before the download starts and dismissed first thing in
                // onPostExecute.
                progress = ProgressDialog.show(getActivity(), null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected File doInBackground(String... f_url) {
            HttpURLConnection connection = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                Log.e("Url", f_url[0]);

                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                connection.setDoOutput(false);
                connection.setDoInput(true);
                input = connection.getInputStream();
                Log.e("stream", "" + input);
                // Fixed name in the cache directory, so each download overwrites the previous
                // file.
                pdfFile = new File(getActivity().getCacheDir() + "/" + "download.pdf");


                int read;
                output = new FileOutputStream(pdfFile);
                byte[] data = new byte[1024];
                // InputStream.read returns -1 at end of stream, which ends the loop; each chunk of
                // up to 1024 bytes is written as read.
                while ((read = input.read(data)) > 0) {
                    output.write(data, 0, read);
                }
                // The finally block closes both streams again; a second close on an already closed
                // stream has no effect.
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                // Releases the HTTP connection whether the copy succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Returns null when the download threw, so no earlier or partial file is opened.
            return pdfFile;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                progress.dismiss();
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mCallback.openPDF();
                    } else {
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            File file_path = new File(file.getPath());
                            // The URI is CONTENT_URI followed by the file's path, for example the
                            // prefix plus "/<cache dir>/download.pdf", typed as application/pdf.
                            intent.setDataAndType(Uri.parse(CONTENT_URI + file_path), "application/pdf");
                            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out of the back
                            // stack once the user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            Intent chooser = Intent.createChooser(intent, "Open File Using");
                            try {
                                // If no app can handle the chooser, startActivity throws and the
                                // user is told to install a PDF viewer.
                                startActivity(chooser);
                            } catch (Exception ex) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Install a suitable pdf viewer", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                ex.printStackTrace();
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
     * Fetches the detail entries for one message id and rebuilds the message area. Previous, next
     * and onCreateView each start a new instance.
     */
    private class InboxDetailTask extends AsyncTask<String, Void, String> {

        /**
         * Set by the caller before execute; the progress dialog is shown on it.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // Cleared on the main thread before the fetch, so a failed request leaves an empty
                // list instead of the previous message.
                if (!detailinboxdataarray.isEmpty()) {
                    detailinboxdataarray.clear();
                }
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs off the main thread and only reassigns the static list. Views are touched in
         * onPostExecute. If the request fails, the list stays empty, as onPreExecute cleared it.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                final String message_id = params[0];
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                InboxdetailHandler inboxdetail = WebServicesPost.loadinboxdetaildata(accountnumber, message_id);
                detailinboxdataarray = inboxdetail.fetchinboxList();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            try {
                // Removing all rows first makes each load replace the message on screen instead of
                // appending to it.
                progressdialog.cancel();
                li_allmsglayout.removeAllViews();
                // Navigation buttons follow the shared position. With 5 inbox entries, previous
                // hides at position 0 and next hides at position 4, and both show in between.
                if (NotificationDetail_Fragment.SelectedPosition == 0) {
                    iv_previous.setVisibility(View.GONE);
                } else {
                    iv_previous.setVisibility(View.VISIBLE);
                }
                if ((NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()) && NotificationDetail_Fragment.SelectedPosition != NotificationDetail_Fragment.inboxdataarray.size() - 1) {
                    iv_next.setVisibility(View.VISIBLE);
                } else {
                    iv_next.setVisibility(View.GONE);
                }
                if (detailinboxdataarray.size() > 0) {
                    // One row is inflated per detail entry, so a message with replies shows each
                    // entry in list order.
                    for (int i = 0; i < detailinboxdataarray.size(); i++) {
                        View view = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                        tv_from = (TextView) view.findViewById(R.id.tv_from);
                        tv_senderdetail = (TextView) view.findViewById(R.id.tv_senderdetail);
                        tv_to = (TextView) view.findViewById(R.id.tv_to);
                        tv_receiverdetail = (TextView) view.findViewById(R.id.tv_receiverdetail);
                        tv_timedetails = (TextView) view.findViewById(R.id.tv_timedetails);
                        tv_messagedetails = (HtmlTextView) view.findViewById(R.id.tv_messagedetails);
                        tv_subject_details = (TextView) view.findViewById(R.id.tv_subject_details);
                        txtAttachments = (LinearLayout) view.findViewById(R.id.txtAttachments);
                        globalvariables.findAlltexts((ViewGroup) view);
                        System.out.println("receiver details :" + detailinboxdataarray.get(i).getMailTo());
                        System.out.println("sender details :" + detailinboxdataarray.get(i).getMailFrom());

                        if (detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        } else {
                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        }

                        // Evaluated for each row, so the favourite icon and isSaved end up
                        // reflecting the last entry's saved flag.
                        if (detailinboxdataarray.get(i).getIsSaved().equalsIgnoreCase("true")) {
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                            isSaved = true;
                        } else {
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                            isSaved = false;
                        }
                        tv_subject_details.setText(detailinboxdataarray.get(i).getSubject());
                        String date = detailinboxdataarray.get(i).getCreatedDate();
                        // The raw created date is formatted by the host activity's getDate.
                        String actualdate = ((Notification_Screen) getActivity()).getDate(date);
                        tv_timedetails.setText(actualdate);

                        String messagebody = detailinboxdataarray.get(i).getMessageBody();
                        // An empty or whitespace-only body leaves the view without text and with
                        // an empty hint.
                        if (messagebody.trim().length() > 0) {
                            tv_messagedetails.setHtmlFromString(messagebody, new HtmlTextView.LocalImageGetter());
                        } else {
                            tv_messagedetails.setHint("");
                        }

                        // Each row with attachments or PDFs gets a click handler with its own
                        // final index, so openAttachmentDialoge receives that row's position; rows
                        // without either hide the attachment view.
                        if (detailinboxdataarray.get(i).getAttachmentLists().size() > 0 || detailinboxdataarray.get(i).getPdfList().size() > 0) {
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

                        li_allmsglayout.addView(view);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends one flag update for a message and reacts to the server's answer using the fragment's
     * updatetype.
     */
    class UpdateInboxDetailTask extends AsyncTask<String, Void, String> {
        /**
         * Set by the caller before execute; used only for the progress dialog.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * Stays "" if the request throws. Parsing "" as a JSON array then fails in onPostExecute,
         * the exception is printed, and the only visible effect is the dialog closing.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Arguments are positional and every caller must pass all six, in this order: message id,
         * message detail id, trashed, read, saved, delete, as updateinboxmsgdetails sends them.
         * For example, trashing passes (id, "", "true", "", "false", ""), marking read passes
         * (id, "", "", "true", "", "") and permanent delete passes (id, "", "", "", "false",
         * "true").
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                String Messageid = params[0];
                String messageDetailId = params[1];
                String isTrashed = params[2];
                String isRead = params[3];
                String IsSaved = params[4];
                String IsDelete = params[5];

                // Account number, login token and session code all come from the shared
                // preferences at the moment the request is sent.
                String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                result = WebServicesPost.updateinboxmsgdetails(accountNumber, Messageid, messageDetailId, isTrashed, isRead, IsSaved, IsDelete, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The branch taken here depends on the fragment's updatetype as it stands when the
         * response arrives, not when the task started. Previous and next set updatetype to "read",
         * which matches no branch below.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Success requires the first object of the JSON array to have "Updated" equal to
                // "1", for example [{"Updated":"1"}]. Any other value shows the
                // service-unavailable alert.
                JSONArray jarray = new JSONArray(result);
                JSONObject json_data = jarray.optJSONObject(0);
                String updated = json_data.optString("Updated");
                if (updated.equalsIgnoreCase("1")) {
                    // Save and unsave change only the favourite icon and isSaved; the fragment
                    // stays on screen.
                    if (updatetype.equalsIgnoreCase("save")) {
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                        isSaved = true;
                    } else if (updatetype.equalsIgnoreCase("unsave")) {
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                        isSaved = false;
                    } else if (updatetype.equalsIgnoreCase("trash")) {
                        String successMessage = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode);
                        // showAlert pops the back stack when OK is pressed, so after trashing the
                        // user returns to the list.
                        showAlert(getActivity(), successMessage);
                    } else if (updatetype.equalsIgnoreCase("delete")) {
                        String successMessage = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode);
                        showAlert(getActivity(), successMessage);
                    } else if (updatetype.equalsIgnoreCase("trashputback")) {
                        String successMessage = DBNew.getLabelText(getString(R.string.Notification_Move_Success), languageCode);
                        showAlert(getActivity(), successMessage);
                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                        String successMessage = DBNew.getLabelText(getString(R.string.Notification_Move_Success), languageCode);
                        showAlert(getActivity(), successMessage);
                        // After un-saving from the saved folder, the put-back icon returns to the
                        // light saved glyph.
                        iv_putback.setText(getResources().getString(R.string.scm_notification_saved));
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception je) {
                je.printStackTrace();
            }
        }

    }

    /**
     * Static confirmation dialog used after trash, delete and put back. It falls back to "Ok" and
     * "Message" when the localized labels are empty. ctx must be a Notification_Screen, because OK
     * casts it to pop the back stack.
     */
    public static void showAlert(Context ctx, String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(ctx);
        String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        String okLabel = DBHelper.getInstance(ctx).getLabelText(ctx.getString(R.string.Common_OK), languageCode);
        if (okLabel.isEmpty()) {
            okLabel = "Ok";
        }
        AlertDialog alert = null;
        String title = DBHelper.getInstance(ctx).getLabelText(ctx.getString(R.string.Common_Message), languageCode);
        if (title.isEmpty()) {
            title = "Message";
        }
        bld.setTitle(title);
        // The dialog is cancelable, so dismissing it with back or an outside tap skips the OK
        // handler and does not pop the back stack.
        bld.setMessage(Html.fromHtml(msg))
                .setCancelable(true)
                .setPositiveButton(okLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                ((Notification_Screen) ctx).getSupportFragmentManager().popBackStack();
                            }
                        });
        alert = bld.create();
        alert.show();

    }
}

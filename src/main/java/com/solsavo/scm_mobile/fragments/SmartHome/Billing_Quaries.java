/*
 * Builds the screen for sending a billing query: a subject, a comment, a read-only date and an
 * optional attachment. Picking a file opens CameraOperationActivity with a request code, and
 * onActivityResult routes the returned bundle to a handler that stores the file path and shows a
 * preview. Submit checks the two text fields, then branches on the shared
 * globalvariables.IS_FILE_ATTACH flag. With the flag set, uploadattachmentTask uploads the file
 * first and, on success, starts BillingQuaries_Reply; otherwise BillingQuaries_Reply runs at once
 * and posts the query. The fields filePathToPost, uploadedFileName and attachmentXml carry state
 * between these steps, so the upload must finish before the submit reads them.
 */
package com.solsavo.scm_mobile.fragments.SmartHome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.imageedit.Utils;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own view clicks and receives the runtime-permission callbacks passed to
 * Billing_Screen.checkRuntimePermissions.
 */
public class Billing_Quaries extends BaseFragment implements
		View.OnClickListener, RuntimeSecurityComplete {
	EditText edtSubject, edtComment;
	private ImageView iv_attachmentfile;
	public TextView iv_attachment, tv_attachment_info,iv_photoicon;
	TextView txtDate, label_comment, label_subject, label_attachment,
			label_date, tv_modulename;
	Button butSubmit;
	/**
	 * filePathToPost is the local file picked or captured; uploadedFileName is the name the upload
	 * service returns, and it is passed to billingQuerySubmit, empty when nothing was uploaded.
	 */
	private String filePathToPost = "", mStrFileName, uploadedFileName = "";
	private TextView tv_detailattachment_details;
	/**
	 * Set only after a successful upload in uploadattachmentTask.onPostExecute; it is null until
	 * the first successful upload.
	 */
	String attachmentXml;
	/**
	 * Filled from the "lattitude" and "longitude" keys of the picker result bundle and cleared
	 * whenever the attachment is removed or a query is sent without one.
	 */
	private String imagelattitude = "", imagelongitude = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initalize looks its views up in mainView, so it must run after the layout is set here.
		setLayout(inflater, container, R.layout.activity_billing_queries);
		setDefaultVariables();
		initalize();
		// The preview stays hidden until a pick returns RESULT_OK.
		iv_attachmentfile.setVisibility(View.GONE);

		tv_attachment_info.setOnClickListener(this);
		iv_attachment.setOnClickListener(this);
		butSubmit.setOnClickListener(this);
		iv_attachmentfile.setOnClickListener(this);
		iv_photoicon.setOnClickListener(this);

		// Each visible label is resolved through DBNew.getLabelText, using the string resource as
		// the key and the current languageCode, so the text follows the chosen language, not the
		// device resources.
		tv_modulename.setText(DBNew.getLabelText(
				getString(R.string.Billing_Billing_Quaries), languageCode));

		label_subject.setText(DBNew.getLabelText(
				getString(R.string.ConnectMe_Subject), languageCode));
		label_attachment.setText(DBNew.getLabelText(
				getString(R.string.Common_Add_Attachment_new), languageCode));
		label_date.setText(DBNew.getLabelText(getString(R.string.Common_Date),
				languageCode));
		label_comment.setText(DBNew.getLabelText(
				getString(R.string.LoginHelp_Comments), languageCode));
		edtSubject.setHint(DBNew.getLabelText(
				getString(R.string.Common_Mandatory), languageCode));
		edtComment.setHint(DBNew.getLabelText(
				getString(R.string.Common_Mandatory), languageCode));
		butSubmit.setText(DBNew.getLabelText(getString(R.string.Common_Submit),
				languageCode));
		tv_detailattachment_details.setHint(DBNew.getLabelText(
				getString(R.string.Common_no_file_choosen), languageCode));

		return mainView;
	}

	private void initalize() {
		try {
			// The module title is looked up in the host activity's view tree, not in this
			// fragment's layout, so it sets the host screen's header.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			label_date = (TextView) mainView.findViewById(R.id.label_date);
			label_subject = (TextView) mainView.findViewById(R.id.label_subject);
			label_comment = (TextView) mainView.findViewById(R.id.label_comment);
			label_attachment = (TextView) mainView
					.findViewById(R.id.label_attachment);
			tv_attachment_info = (TextView) mainView
					.findViewById(R.id.tv_attachment_info);
			iv_attachment = (TextView) mainView.findViewById(R.id.iv_attachment);
			tv_detailattachment_details = (TextView) mainView
					.findViewById(R.id.tv_detailattachment_details);
			iv_attachmentfile = (ImageView) mainView
					.findViewById(R.id.iv_attachmentfile);
			iv_photoicon = (TextView) mainView
					.findViewById(R.id.iv_photoicon);
			edtSubject = (EditText) mainView.findViewById(R.id.edtSubject);
			edtComment = (EditText) mainView.findViewById(R.id.edtComment);
			txtDate = (TextView) mainView.findViewById(R.id.txtDate);
			butSubmit = (Button) mainView.findViewById(R.id.butSubmit);

			// The format-info text is hidden at start even though a click listener is attached to
			// it later.
			tv_attachment_info.setVisibility(View.GONE);

			// The date is formatted month-first with Locale.US, so the digits don't depend on the
			// device locale; it is shown only and is not passed to the submit call.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
					Locale.US);
			Calendar cal = Calendar.getInstance();
			String date = sdf.format(cal.getTime());
			txtDate.setText(date);
			// Disabled and unfocusable so the user cannot edit the displayed date.
			txtDate.setEnabled(false);
			txtDate.setFocusable(false);

			// A long press on the preview offers removal, while a normal click (handled in
			// onClick) opens it full screen.
			iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					try {

						showRemoveAttachementDialog();

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Returning true consumes the long press, so the click does not also fire.
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_attachment_info:
			try {

					// The fixed list of allowed extensions is put in front of the localised
					// explanation text.
					String info_str = "gif,jpg,jpeg,mp4,pdf,png" + " "
							+ DBNew.getLabelText(getString(R.string.Common_Attachment_Info_new), languageCode);
					Constant.showAlert(getActivity(), info_str);
			

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.butSubmit:
			try {
				keyboardhide();

				// Checks run in order: both fields empty gives one combined message, then subject
				// alone, then comment alone. TextUtils.isEmpty only checks length, so a field
				// holding just spaces passes. Example: subject "Late fee" with an empty comment
				// reaches the third branch and shows "Please provide Comments."
				if (TextUtils.isEmpty(edtSubject.getText().toString())
						&& TextUtils.isEmpty(edtComment.getText().toString())) {
					Constant.showAlert(getActivity(),"Please enter all mandatory information.");
				}

				else if (TextUtils.isEmpty(edtSubject.getText().toString())) {
					Constant.showAlert(getActivity(),"Please enter the Subject.");

				} else if (TextUtils.isEmpty(edtComment.getText().toString())) {
					Constant.showAlert(getActivity(),"Please provide Comments.");

				} else {
					// A pending attachment goes through the upload task first, which starts the
					// submit itself; without one, the submit runs directly.
					if (globalvariables.IS_FILE_ATTACH) {
						uploadattachmentTask uploadtask = new uploadattachmentTask();
						uploadtask.applicationContext = getActivity();
						uploadtask.execute();
						// The flag stays set until the upload succeeds, so a retry after a
						// failed upload sends the attachment again.
					} else {
						// Clearing these values means the query is posted with no file name.
						uploadedFileName = "";
						imagelattitude = "";
						imagelongitude = "";

						BillingQuaries_Reply billing_reply = new BillingQuaries_Reply();
						billing_reply.applicationContext = getActivity();
						billing_reply.execute();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.iv_attachment:
			try {
				// Choosing a new file discards the previous upload result before the picker opens,
				// so a stale server file name is never sent with the new file.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.iv_photoicon:
			// The cast requires the host to be Billing_Screen, and this case has no try block. The
			// dialog opens only when the check returns true; if permission still has to be
			// granted, the answer goes to the _allow, _deny and _cancel callbacks.
			if(((Billing_Screen)getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Billing_Quaries.this, "",
					new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
				showCameraOptions();
			}
			break;
		case R.id.iv_attachmentfile:

			try {
				// Opens the picked file itself, image or video, in a full-screen dialog.
				int layoutResId = R.layout.connectme_attachment_previewlayout;
				Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
						layoutResId, filePathToPost);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the decor view's window token, so the keyboard closes whichever field has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Offers image or video from the gallery. The neutral button uses request code 33 and the
	 * positive button uses 44, and onActivityResult dispatches on these codes.
	 */
	public void showGalleryOptions() {
		try {

			globalvariables.IS_FILE_ATTACH = false;
			final AlertDialog.Builder alertdialog = new AlertDialog.Builder(
					getActivity());
			alertdialog.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Gallery), languageCode));
			alertdialog
					.setMessage(
							DBNew.getLabelText(
									getString(R.string.Common_what_To_Choose),
									languageCode))
					.setCancelable(true)
					.setNeutralButton(
							DBNew.getLabelText(
									getString(R.string.Common_Image),
									languageCode),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.cancel();
									Bundle bundle = new Bundle();
									// The "action" extra selects CameraOperationActivity's mode,
									// and "storage" passes the currently selected storage
									// location.
									bundle.putString("action",
											"gallery_photo");
									bundle.putString(
											"storage",
											Constant.selectedStorage);
									bundle.putString("imagename", "");
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											CameraOperationActivity.class);
									intent.putExtras(bundle);
									// Request code 33 routes the result to showImageAttachement.
									startActivityForResult(intent, 33);
								}
							})
					.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_Video),
									languageCode),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.cancel();
									Bundle bundle = new Bundle();
									bundle.putString("action",
											"gallery_video");
									bundle.putString("storage",
											Constant.selectedStorage);
									bundle.putString("videoname", "");
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											CameraOperationActivity.class);
									intent.putExtras(bundle);
									// Request code 44 routes the result to
									// showVideoByGalleryAttachement, which loads a thumbnail from
									// a path rather than a bitmap.
									startActivityForResult(intent, 44);
								}
							});
			AlertDialog alert = alertdialog.create();
			alert.setCancelable(true);
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is set before the switch, so a RESULT_OK with an unlisted request code still
		// marks a file as attached.
		if (resultCode == Activity.RESULT_OK) {
			globalvariables.IS_FILE_ATTACH = true;
			// 11/22: camera image/video, 33/44: gallery image/video
			switch (requestCode) {
			case 11:
				// Camera and gallery images share one handler because both return "filePath" and
				// "filename" keys.
				showImageAttachement(data.getExtras());
				break;
			case 22:
				showVideoByCameraAttachement(data.getExtras());
				break;
			case 33:
				showImageAttachement(data.getExtras());
				break;
			case 44:
				showVideoByGalleryAttachement(data.getExtras());
				break;

			default:
				break;
			}
		} else {
			// A cancelled or failed pick clears the uploaded name and hides the preview.
			// IS_FILE_ATTACH and filePathToPost are cleared as well.
			try {
				globalvariables.IS_FILE_ATTACH = false;
				filePathToPost = "";
				uploadedFileName = "";
				tv_detailattachment_details.setHint(DBNew.getLabelText(
						getString(R.string.Common_no_file_choosen),
						languageCode));
				iv_attachmentfile.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Stores the path, name and location from the result and loads the image from its local file
	 * into the preview with Picasso. Any exception, including a missing bundle, is only logged.
	 */
	private void showImageAttachement(Bundle bundle) {
		try {
			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");

			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_detailattachment_details.setVisibility(View.VISIBLE);
			tv_detailattachment_details.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost)))
					.into(iv_attachmentfile);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Camera video returns a ready-made thumbnail bitmap under "video_thumb_bm", which is set on
	 * the preview directly. filePathToPost still points at the video, which is what gets uploaded.
	 */
	private void showVideoByCameraAttachement(Bundle bundle) {
		try {

			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			Bitmap bm = (Bitmap) bundle.getParcelable("video_thumb_bm");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			String thumbnail_path = bundle.getString("video_thumb_path");
			tv_detailattachment_details.setVisibility(View.VISIBLE);
			tv_detailattachment_details.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			iv_attachmentfile.setImageBitmap(bm);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Gallery video returns a thumbnail file path, so Picasso loads the preview from that file
	 * while filePathToPost keeps the video path for upload.
	 */
	private void showVideoByGalleryAttachement(Bundle bundle) {
		try {

			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			String thumbnail_path = bundle.getString("video_thumb_path");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_detailattachment_details.setVisibility(View.VISIBLE);
			tv_detailattachment_details.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(Uri.fromFile(new File(thumbnail_path)))
					.into(iv_attachmentfile);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a wait dialog, uploads filePathToPost as a multipart post in the background, and on
	 * the UI thread reads the response body as the stored file name.
	 */
	public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
		/**
		 * Must be set before execute(), because onPreExecute builds the ProgressDialog from this
		 * context.
		 */
		protected Context applicationContext;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			try {
				dialog = ProgressDialog.show(
						applicationContext,
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// A fixed two-second pause comes before the upload. An interrupt returns an empty
				// string, which onPostExecute reports as service unavailable.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return "";
			}
			// With no network connection it returns an empty string, which gives the same
			// service-unavailable alert.
			if (GlobalAccess.haveNetworkConnection(getActivity())) {
				String response = "";
				try {
					// The upload URL is built from the file path, the "Notification" category and
					// the last login id. If the post throws, the response stays empty.
					response = WebServicesPost.executeMultipartImagePost(
							GlobalAccess.createImageUploadUrl(filePathToPost,
									"Notification",
									globalvariables.LASTLOGINID),
							filePathToPost);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			} else
				return "";

		}

		@Override
		protected void onPostExecute(String res) {
			try {
				dialog.cancel();
				// The response falls into three cases: null, empty or the text "null" means
				// service unavailable; "-1" means upload error; anything else is taken as the
				// server file name. Example: a response "abc123.jpg" becomes uploadedFileName and
				// is written into AttachmentName.
				if (res != null && !res.equalsIgnoreCase("")
						&& !res.equalsIgnoreCase("null")) {
					if (!"-1".equals(res)) {
						uploadedFileName = res;

						// Only AttachmentName is filled in; path and type are sent empty. This XML
						// is passed to billingQuerySubmit as its attachment argument.
						attachmentXml = "<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>"
								+ uploadedFileName
								+ "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>";
						globalvariables.IS_FILE_ATTACH = false;

						// Started from onPostExecute on the UI thread, so the query is always sent
						// after the upload result has set uploadedFileName and attachmentXml.
						BillingQuaries_Reply billing_reply = new BillingQuaries_Reply();
						billing_reply.applicationContext = getActivity();
						billing_reply.execute();
					} else {

						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.SmartForm_Image_Upload_Error),
										languageCode));
					}

				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posts the query fields and the stored account and session preferences, then reads the JSON
	 * reply to show either the server message or a failure alert.
	 */
	private class BillingQuaries_Reply extends
			AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Stays empty if the web call throws, so onPostExecute takes the failure branch.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog
						.show(applicationContext, null, DBNew
								.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The subject and comment are read on the background thread when the task runs,
				// not when Submit was tapped. The account, session, token, language and
				// utility-account values come from shared preferences.
				result = WebServicesPost.billingQuerySubmit(sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						edtSubject.getText().toString(),
						sharedpref.loadPreferences("sessioncode"), edtComment
								.getText().toString(), uploadedFileName, "0",
						"Billing", sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences(Constant.LANGUAGE_CODE), "1", "0",
						sharedpref
								.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
						attachmentXml, "1");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Success needs a body like {"Table":[{"Status":"1","Message":"..."}]}. Status "1"
				// shows Message through showAlertGoBack. Any other status, a missing or empty
				// Table, an empty body, or a JSON parse failure (caught below) shows the
				// service-unavailable alert.
				if (result != null && result.length() > 0) {
					JSONObject obj = new JSONObject(result);
					JSONArray jArray = obj.optJSONArray("Table");

					if (jArray != null && jArray.length() > 0) {
						if (jArray.optJSONObject(0).optString("Status")
								.equalsIgnoreCase("1")) {
							String msg = jArray.optJSONObject(0).optString(
									"Message");
							Constant.showAlertGoBack(getActivity(), msg, true);
						} else {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Service_Unavailable),
											languageCode));
						}
					} else {
						Constant.showAlert(getActivity(), DBNew
								.getLabelText(getString(R.string.Common_Service_Unavailable),
										languageCode));
					}
				} else {
					Constant.showAlert(getActivity(), DBNew
							.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Constant.showAlert(getActivity(), DBNew
						.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}

		}

	}
	
	/**
	 * All three permission callbacks are empty, so a later grant does not open the camera dialog
	 * by itself.
	 */
	@Override
	public void _allow(PermissionBO permissionBO) {

	}

	@Override
	public void _deny(PermissionBO permissionBO) {

	}

	@Override
	public void _cancel(PermissionBO permissionBO) {

	}

	/**
	 * Offers capture of video (request code 22) or an image (request code 11) through
	 * CameraOperationActivity, and the result comes back to onActivityResult.
	 */
	public void showCameraOptions() {
		try {
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
			alertdialog.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Capture), languageCode));
			alertdialog
					.setMessage(
							DBNew.getLabelText(
									getString(R.string.Common_what_To_Capture),
									languageCode))
					.setCancelable(true)
					.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_Video),
									languageCode),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

									dialogInterface.cancel();
									Bundle bundle = new Bundle();
									bundle.putString("action",
											"video");
									bundle.putString("storage",
											Constant.selectedStorage);
									bundle.putString("videoname", "");
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											CameraOperationActivity.class);
									intent.putExtras(bundle);
									startActivityForResult(intent, 22);
								}
							})

					.setNeutralButton(
							DBNew.getLabelText(
									getString(R.string.Common_Image),
									languageCode),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.cancel();
									Bundle bundle = new Bundle();
									bundle.putString("action",
											"camera");
									bundle.putString("storage",
											Constant.selectedStorage);
									bundle.putString("imagename", "");
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											CameraOperationActivity.class);
									intent.putExtras(bundle);
									startActivityForResult(intent, 11);
								}
							});

			AlertDialog alert = alertdialog.create();
			alert.setCancelable(true);
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The confirmation cannot be dismissed by back or outside touch. Yes clears the shared flag
	 * and every attachment field so the next submit posts without a file, and Cancel leaves
	 * everything unchanged.
	 */
	private void showRemoveAttachementDialog() {
		try {
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());

			alertDialogBuilder.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Message), languageCode));

			alertDialogBuilder
					.setMessage(DBNew.getLabelText(
							getString(R.string.ConnectMe_RemoveAttachment),
							languageCode))
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(getString(R.string.Common_Yes),
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									globalvariables.IS_FILE_ATTACH = false;
									filePathToPost = "";
									uploadedFileName = "";
									imagelattitude = "";
									imagelongitude = "";

									iv_attachmentfile
											.setVisibility(View.GONE);
									tv_detailattachment_details
											.setHint(DBNew
													.getLabelText(
															getString(R.string.Common_no_file_choosen),
															languageCode));

								}
							})

					.setNegativeButton(
							DBNew.getLabelText(
									getString(R.string.Common_Cancel),
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the shared flag so a pending attachment does not carry over to another screen that
	 * reads globalvariables.IS_FILE_ATTACH.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			globalvariables.IS_FILE_ATTACH = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

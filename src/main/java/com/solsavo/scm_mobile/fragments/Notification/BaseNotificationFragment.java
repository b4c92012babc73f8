/*
 * Shows the attachments of a notification entry in two kinds of dialog. openAttachmentDialoge
 * reads the entry at a given position in
 * Notification_individual_email_Fragment.detailinboxdataarray and adds one clickable row per
 * attachment, each tagged with its AttachmentList. Tapping a row calls showAttachementDialog,
 * which opens a full-screen viewer: a WebView for images and other files, or a VideoView with a
 * buffering overlay for videos. The viewer dialog and its two progress bars are kept in fields, so
 * the web and media callbacks and onConfigurationChanged act on the most recently opened viewer.
 * The list dialog must be built first, because the row builders append to the layAttachment it
 * sets.
 */
package com.solsavo.scm_mobile.fragments.Notification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solsavo.scm_mobile.Handler.InboxdetailHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

public class BaseNotificationFragment extends BaseFragment {
    /**
     * Both bars are looked up again from each new viewer dialog. CustomWebChromeClient and the
     * buffering listener read these fields rather than locals, so they always drive the bars of
     * the latest viewer.
     */
    private ProgressBar mProgressBarHorizontal, mProgressBarRate;
    /**
     * Stays null until the first viewer opens; onConfigurationChanged checks both null and
     * isShowing before resizing it.
     */
    private Dialog attachmentdialog = null;

    /**
     * Set by openAttachmentDialoge to the row container of the current list dialog;
     * addImageOption, addVideoOption and addPdfOption append to it, so they need it set first.
     */
    LinearLayout layAttachment;
    Dialog attachmentsListDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the superclass onCreate, so whatever it sets is already in place when
        // BaseFragment's onCreate runs.
        setDefaultVariables();
        super.onCreate(savedInstanceState);
    }


    /**
     * pos indexes the static detailinboxdataarray, so an index out of range throws before anything
     * is shown. Each call builds a new dialog and replaces layAttachment. Because the dialog is
     * not cancelable, the back key does not close it; only the txCross view does.
     */
    public void openAttachmentDialoge(final int pos) {
        attachmentsListDialog = new Dialog(getActivity());
        attachmentsListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachmentsListDialog.setContentView(R.layout.dialog_attachment);
        attachmentsListDialog.setCancelable(false);
        layAttachment = (LinearLayout) attachmentsListDialog.findViewById(R.id.layAttachment);
        // Each attachment is classed by checking isImage first, then isVideo, and everything else
        // goes to addPdfOption. For example, a list of [image, video, document] gives an image
        // row, a video row and a pdf row, in that order. An empty list adds no rows, but the
        // dialog is still shown.
        for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().size(); i++) {
            if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).isImage()) {
                addImageOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
            } else if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).isVideo()) {
                addVideoOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
            } else {
                addPdfOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
            }
        }
        attachmentsListDialog.findViewById(R.id.txCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachmentsListDialog.dismiss();
            }
        });
        // The submit button opens only the first entry of the pdf list through ACTION_VIEW,
        // handing it to whichever app handles that URL. With two PDFs, only index 0 is used. With
        // none, the button is removed from the layout.
        if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getPdfList().size() > 0) {
            attachmentsListDialog.findViewById(R.id.butsubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getPdfList().get(0).getPdfPageURL()));
                    startActivity(browserIntent);
                }
            });
        } else
            attachmentsListDialog.findViewById(R.id.butsubmit).setVisibility(View.GONE);

        globalvariables.findAlltexts((ViewGroup) attachmentsListDialog.findViewById(R.id.layNotificationAttachment));
        attachmentsListDialog.show();
    }


    /**
     * The three row builders differ only in the layout they inflate and the TextView id they fill.
     * The tag carries the AttachmentList, so the shared click handler can recover which attachment
     * was tapped.
     */
    private void addImageOption(InboxdetailHandler.AttachmentList attachmentList) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_image_attachment, null);
        TextView attachmentName = (TextView) view.findViewById(R.id.txtImageName);
        attachmentName.setText(attachmentList.getAttachmentName());
        view.setTag(attachmentList);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachementDialog(v);
            }
        });
        layAttachment.addView(view);
    }

    /**
     * The video row layout uses the same name id, tv_pdfAttachmentName, as the pdf layout.
     */
    private void addVideoOption(InboxdetailHandler.AttachmentList attachmentList) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_video_attachment, null);
        TextView attachmentName = (TextView) view.findViewById(R.id.tv_pdfAttachmentName);
        attachmentName.setText(attachmentList.getAttachmentName());
        view.setTag(attachmentList);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachementDialog(v);
            }
        });
        layAttachment.addView(view);
    }

    private void addPdfOption(InboxdetailHandler.AttachmentList attachmentList) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_pdf_attachment, null);
        TextView attachmentName = (TextView) view.findViewById(R.id.tv_pdfAttachmentName);
        attachmentName.setText(attachmentList.getAttachmentName());
        view.setTag(attachmentList);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachementDialog(v);
            }
        });
        layAttachment.addView(view);
    }


    /**
     * Each tap builds a new viewer dialog and overwrites attachmentdialog and both progress bar
     * fields. Only Resources.NotFoundException is caught, so any other failure here reaches the
     * caller.
     */
    private void showAttachementDialog(View v) {
        try {

            // The tag set by the row builders is the only link between the tapped row and its
            // data.
            InboxdetailHandler.AttachmentList attachmentList = (InboxdetailHandler.AttachmentList) v.getTag();

            int width = 0, height = 0;

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

            // When the SDK is above FROYO, the size comes from getWidth and getHeight; otherwise
            // getSize fills a Point. Either way, width and height are the full display size.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = wm.getDefaultDisplay()
                        .getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            }

            attachmentdialog = new Dialog(getActivity());
            attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attachmentdialog.setCancelable(true);
            attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
            attachmentdialog.setCanceledOnTouchOutside(true);

            mProgressBarRate = (ProgressBar) attachmentdialog
                    .findViewById(R.id.progressBar);

            mProgressBarHorizontal = (ProgressBar) attachmentdialog
                    .findViewById(R.id.progressBarHorizontal);

            // The window's current attributes are copied first, so only width and height change.
            // On a 1080x1920 display the dialog window becomes 1080x1920, and FLAG_FULLSCREEN then
            // hides the status bar.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(attachmentdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            attachmentdialog.getWindow().setAttributes(lp);
            attachmentdialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            TextView txt_cancel = (TextView) attachmentdialog
                    .findViewById(R.id.closebutton);

            txt_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    attachmentdialog.dismiss();
                }
            });

            LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog
                    .findViewById(R.id.selectedattachmentlayout);


            // One WebView setup serves both the image branch and the fallback branch. Zoom
            // controls, wide viewport and overview mode let large content be scaled to fit and
            // zoomed.
            WebView viewbillwebview = (WebView) attachmentdialog
                    .findViewById(R.id.viewbillwebview);
            viewbillwebview.setBackgroundColor(Color.WHITE);
            viewbillwebview.getSettings().setJavaScriptEnabled(true);
            viewbillwebview.getSettings().setPluginState(
                    WebSettings.PluginState.ON);
            viewbillwebview.getSettings().setBuiltInZoomControls(true);
            viewbillwebview.getSettings().setSupportZoom(true);
            viewbillwebview.getSettings().setAllowFileAccess(true);
            viewbillwebview.getSettings().setLoadWithOverviewMode(true);
            viewbillwebview.getSettings().setUseWideViewPort(true);
            viewbillwebview.setWebChromeClient(new CustomWebChromeClient());
            viewbillwebview.setWebViewClient(new WebViewClient());
            viewbillwebview.setWebViewClient(new Callback());
            // Images and the fallback branch both load the URL from
            // globalvariables.createImageUploadUrl, built from the attachment name with
            // "Notification" and an empty third argument. Only videos switch to the VideoView
            // layout instead.
            if (attachmentList.isImage()) {
                viewbillwebview.setVisibility(View.VISIBLE);
                selectedattachmentlayout.setVisibility(View.GONE);

                mProgressBarRate.setVisibility(View.VISIBLE);
                mProgressBarHorizontal.setVisibility(View.VISIBLE);
                viewbillwebview.loadUrl(globalvariables.createImageUploadUrl(attachmentList.getAttachmentName(), "Notification", ""));
            } else if (attachmentList.isVideo()) {
                viewbillwebview.setVisibility(View.GONE);
                selectedattachmentlayout.setVisibility(View.VISIBLE);
                // The overlay is built in code as a RelativeLayout. The video fills it with 2px
                // margins, and a 200x200 replay image and a percent text are centered on top,
                // because later children draw above earlier ones.
                RelativeLayout layout=new RelativeLayout(getActivity());
                layout.setBackgroundColor(Color.WHITE);
                final VideoView videoView=new VideoView(getActivity());
                final ImageView replay= new ImageView(getActivity());
                final TextView loading= new TextView(getActivity());
                loading.setTextColor(Color.WHITE);
                loading.setTextSize(50);
                replay.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                RelativeLayout.LayoutParams videoParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                videoParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                videoParams.setMargins(2,2,2,2);
                layout.addView(videoView,videoParams);

                RelativeLayout.LayoutParams replayParams=new RelativeLayout.LayoutParams(200,200);
                replayParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                layout.addView(replay,replayParams);

                RelativeLayout.LayoutParams loadingParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                layout.addView(loading,loadingParams);

                // Anchoring the controller to the VideoView gives the user play, pause and seek
                // controls over the same surface.
                MediaController mediaController= new MediaController(getActivity());
                mediaController.setAnchorView(videoView);
                Uri video = Uri.parse(globalvariables.createImageUploadUrl(attachmentList.getAttachmentName(), "Notification", ""));
                System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName + attachmentList.getAttachmentName() + "&Path=Notification");

                videoView.setMediaController(mediaController);
                videoView.setVideoURI(video);
                videoView.setClickable(true);
                videoView.setSoundEffectsEnabled(true);
                // The spinner and the empty loading text stay visible until the first buffering
                // update arrives; the horizontal bar is not touched here.
                mProgressBarRate.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);

                // Playback starts as soon as the stream is prepared. The buffering and completion
                // listeners are attached to the MediaPlayer only at this point.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        mp.start();
                        mProgressBarRate.setVisibility(View.VISIBLE);
                        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                // The first buffering update hides the spinner. At 45 percent,
                                // "45%" is shown and the horizontal bar is set to 45; at 100, both
                                // the text and the bar are hidden.
                                mProgressBarRate.setVisibility(View.GONE);
                                if (percent == 100) {
                                    loading.setVisibility(View.GONE);
                                } else {
                                    loading.setVisibility(View.VISIBLE);
                                    loading.setText(percent + "%");
                                }

                                if (mProgressBarHorizontal != null) {
                                    mProgressBarHorizontal.setProgress(percent);
                                    if (percent == 100) {
                                        mProgressBarHorizontal.setVisibility(View.GONE);
                                    } else {
                                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });

                        // After playback ends, the replay image appears. Tapping it calls start on
                        // the same MediaPlayer, which restarts from the beginning after
                        // completion, and hides the image again.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                replay.setVisibility(View.VISIBLE);
                                replay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mp.start();
                                        replay.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                });
                // The overlay goes into selectedattachmentlayout, which this branch made visible
                // while hiding the WebView.
                selectedattachmentlayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                viewbillwebview.setVisibility(View.VISIBLE);
                selectedattachmentlayout.setVisibility(View.GONE);

                mProgressBarRate.setVisibility(View.VISIBLE);
                mProgressBarHorizontal.setVisibility(View.VISIBLE);
                viewbillwebview.loadUrl(globalvariables.createImageUploadUrl(attachmentList.getAttachmentName(), "Notification", ""));
            }
            attachmentdialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a configuration change such as rotation reaches this fragment, the open viewer is
     * re-measured against the new display size and made full screen again. The list dialog is left
     * as it is. Any exception during the resize is logged and ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (attachmentdialog != null && attachmentdialog.isShowing()) {
                int width = 0, height = 0;
                WindowManager wm = (WindowManager) getActivity().getSystemService(
                        Context.WINDOW_SERVICE);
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
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView load progress drives both bars. At newProgress 60, the horizontal bar shows 60 and
     * stays visible; at 100, the spinner and the bar are both hidden. The null checks matter
     * because the fields stay null until a viewer has been opened.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (newProgress == 100) {
                    if (mProgressBarRate != null) {
                        mProgressBarRate.setVisibility(View.GONE);
                    }
                }
                if (mProgressBarHorizontal != null) {
                    mProgressBarHorizontal.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBarHorizontal.setVisibility(View.GONE);
                    } else {
                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning false lets the WebView load every URL it navigates to itself, instead of handing
     * the navigation off to another app.
     */
    private class Callback extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
}

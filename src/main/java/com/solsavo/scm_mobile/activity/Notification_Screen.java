/*
 * Runs the notification screen, with a main area in li_fragmentlayout and a left sliding menu
 * whose container fragment_notification_container holds Notification_Dashboard_Fragment. Fragment
 * callbacks drive a chain of replace transactions on the back stack. A dashboard selection shows
 * NotificationDetail_Fragment for a submodule, a detail selection shows
 * Notification_individual_email_Fragment, and a mail action shows Notification_reply_fragment or
 * the PDF viewer. Speech results arrive in onActivityResult, and keywords in the first recognised
 * phrase trigger clicks on views of whichever email or reply fragment is visible. getDate
 * reformats timestamp strings for display.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.Notification.NotificationDetail_Fragment;
import com.solsavo.scm_mobile.fragments.Notification.Notification_Dashboard_Fragment;
import com.solsavo.scm_mobile.fragments.Notification.Notification_individual_email_Fragment;
import com.solsavo.scm_mobile.fragments.Notification.Notification_reply_fragment;
import com.solsavo.scm_mobile.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Notification_Screen extends BaseActivity implements View.OnClickListener, Notification_Dashboard_Fragment.NotificationDashboardFragmentListener,NotificationDetail_Fragment.NotificationDetailFragmentListener,Notification_individual_email_Fragment.NotificationIndividualMailFragmentListener,Notification_reply_fragment.NotificationReplyFragmentListener {
    private FragmentTransaction transaction;
    private FragmentManager manager;
    private SharedprefStorage sharedpref;
    private TextView tv_modulename, tv_back;
    private LinearLayout li_fragmentlayout;
    private TextView tv_editmode;
    /**
     * onActivityResult only handles results carrying this request code, so it must match the code
     * passed when the speech recognition intent is started.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Created in initSlidingMenu and used by openFragmentSlidingMenu and
     * toggleSlidingMenuNotification, so both require initSlidingMenu to have run first.
     */
    private SlidingMenu slidingMenuNotification;

    public Notification_Screen() {
        manager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screen);

        try {
            // The screen opens on the detail list for submodule 0, through the same path a
            // dashboard selection uses.
            onNotificationDashboardSelected(0);

            setMicroPhone();

            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);

            initSlidingMenu();
            setComponent(Notification_Screen.this);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initSlidingMenu() {
        try {
            // configure the SlidingMenu
            slidingMenuNotification = new SlidingMenu(this);
            slidingMenuNotification.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenuNotification.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenuNotification.setFadeDegree(0.15f);
            slidingMenuNotification.setSlidingEnabled(true);
            slidingMenuNotification.setMode(SlidingMenu.LEFT);
            // TOUCHMODE_MARGIN lets a swipe open the menu only from the screen edge, so swipes
            // inside the content reach the fragments.
            slidingMenuNotification.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            // Attaching in SLIDING_CONTENT mode wraps the activity content, and setMenu then
            // inflates the menu layout that holds fragment_notification_container.
            // openFragmentSlidingMenu must therefore run after both steps, or it has no container
            // to place the dashboard in.
            slidingMenuNotification.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenuNotification.setMenu(R.layout.sliding_menu_notification);
            openFragmentSlidingMenu();

            // slidingMenuSlidingDisabled runs when the menu finishes opening and
            // slidingMenuSlidingEnabled when it finishes closing, so the two always alternate with
            // the menu state.
            slidingMenuNotification.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    slidingMenuSlidingDisabled();
                }
            });

            slidingMenuNotification.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    slidingMenuSlidingEnabled();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFragmentSlidingMenu() {
        try {
            // The dashboard is put into the menu only while the menu is closed and the container
            // does not already hold a dashboard, so repeated calls never rebuild one that is
            // already there.
            if (!slidingMenuNotification.isMenuShowing()) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_notification_container);
                if (!(fragment instanceof Notification_Dashboard_Fragment)) {
                    transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                    transaction.replace(R.id.fragment_notification_container, new Notification_Dashboard_Fragment(), "Notification_Dashboard_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back leaves the screen when the detail list is on top; deeper screens such as the
            // email, reply or PDF view are popped off the back stack instead.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (fragment instanceof NotificationDetail_Fragment) {
                finish();

            } else
                super.onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleSlidingMenuNotification() {
        slidingMenuNotification.toggle();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {

            onBackPressed();
        }
    }

    @Override
    public void onNotificationDashboardSelected(int SubModuleId) {
        try {


            transaction = manager.beginTransaction();

            NotificationDetail_Fragment notificationDetail_fragment = new NotificationDetail_Fragment();
            Bundle args = new Bundle();
            args.putInt("submodule", SubModuleId);
            notificationDetail_fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout, notificationDetail_fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The transaction goes on the back stack only when getFragments() returns a list
            // rather than null.
            if (manager.getFragments() != null) {
                transaction.addToBackStack("NotificationDetail_Fragment");
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationDetailSelected(int MessageType) {
        try {

            transaction = manager.beginTransaction();

            Notification_individual_email_Fragment notification_individual_mail_fragment = new Notification_individual_email_Fragment();

            Bundle args = new Bundle();
            args.putInt("messageid", MessageType);
            notification_individual_mail_fragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout, notification_individual_mail_fragment, "Notification_individual_email_Fragment");
            // Adding the transaction to the back stack lets Back return from the email view to the
            // detail list.
            transaction.addToBackStack(null);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationIndividualMailSelected(int MessageType, String to, String subject) {
        try {

            transaction = manager.beginTransaction();

            Notification_reply_fragment replyFragment = new Notification_reply_fragment();

            Bundle args = new Bundle();
            args.putInt("messageid", MessageType);
            args.putString("sendto", to);
            args.putString("subject", subject);
            replyFragment.setArguments(args);

            transaction.replace(R.id.li_fragmentlayout, replyFragment, "Notification_reply_fragment");
            transaction.addToBackStack("Notification_reply_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openPDF() {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("PdfRendererBasicFragment");
            transaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    // Both lookups can return null, and a fragment replaced onto the back stack is
                    // not visible, so isVisible picks out the one that is actually showing.
                    Notification_individual_email_Fragment individualMailFrag = (Notification_individual_email_Fragment) manager.findFragmentByTag("Notification_individual_email_Fragment");
                    Notification_reply_fragment notification_reply_fragment = (Notification_reply_fragment) manager.findFragmentByTag("Notification_reply_fragment");
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String mSpeechText = result.get(0).toLowerCase();

                    try {
                        // The reply fragment is checked before the email fragment, so if both
                        // report visible, the reply commands win.
                        if (notification_reply_fragment != null && notification_reply_fragment.isVisible()) {
                            // Keywords are tried in order, and the first one found in the phrase
                            // wins: for example "send it back" contains "send" before "back" is
                            // tested, so it submits the reply rather than going back.
                            if (mSpeechText.contains("cancel"))
                                notification_reply_fragment.tv_cancel.performClick();
                            else if (mSpeechText.contains("camera"))
                                notification_reply_fragment.iv_photoicon.performClick();
                            else if (mSpeechText.contains("attachment"))
                                notification_reply_fragment.iv_attachment.performClick();
                            else if (mSpeechText.contains("send"))
                                notification_reply_fragment.bt_submit.performClick();
                            else if (mSpeechText.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(mSpeechText);

                        }

                        else if (individualMailFrag != null && individualMailFrag.isVisible()) {

                            // A navigation command acts only if its button is visible; otherwise
                            // the check falls through. For example, "next" on the last message,
                            // with iv_next hidden, matches none of the later keywords and ends in
                            // commonspeech.
                            if (mSpeechText.contains("next") && individualMailFrag.iv_next.getVisibility() == View.VISIBLE) {
                                individualMailFrag.iv_next.performClick();
                            } else if (mSpeechText.contains("previous") && individualMailFrag.iv_previous.getVisibility() == View.VISIBLE) {
                                individualMailFrag.iv_previous.performClick();
                            } else if (mSpeechText.contains("reply")) {
                                individualMailFrag.iv_replyall.performClick();
                            } else if (mSpeechText.contains("favourite") && individualMailFrag.iv_favourite.getVisibility() == View.VISIBLE) {
                                individualMailFrag.iv_favourite.performClick();
                            } else if (mSpeechText.contains("putback") && individualMailFrag.iv_putback.getVisibility() == View.VISIBLE) {
                                individualMailFrag.iv_putback.performClick();
                            } else if (mSpeechText.contains("delete"))
                                individualMailFrag.iv_trash.performClick();
                            else if (mSpeechText.contains("attachment")) {
                                if (individualMailFrag.txtAttachments.getVisibility() == View.VISIBLE) {
                                    individualMailFrag.txtAttachments.performClick();
                                }
                            } else if (mSpeechText.contains("back")) {
                                onBackPressed();
                            } else
                                commonspeech(mSpeechText);
                        } else  {
                            // With neither fragment visible, "back" is the only screen-specific
                            // command, and anything else goes to commonspeech.
                            if (mSpeechText.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(mSpeechText);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts a 24-hour "yyyy-MM-dd HH:mm:ss" string to "MM/dd/yyyy hh:mm:ss aa" using the
     * default locale; for example, a time part of 13:05:09 becomes 01:05:09 followed by the PM
     * marker.
     */
    public String getDate(String date_initial){
        String formattedDate = "";
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "MM/dd/yyyy hh:mm:ss aa";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;

        try {
            date = inputFormat.parse(date_initial);
            formattedDate = outputFormat.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
            // unparseable input is returned unchanged
            formattedDate = date_initial;
        }
        return formattedDate;

    }
}

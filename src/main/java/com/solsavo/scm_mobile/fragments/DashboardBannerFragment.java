/*
 * Shows one dashboard banner image and opens a target when it is tapped. After the view is built,
 * a caller passes a DashBoardBannerContent to setImage, which stores it and loads an image sized
 * to the screen width. The click handler reads that stored content: in navigation mode it opens
 * the link URL with ACTION_VIEW, otherwise page ids 1 to 12 choose an in-app screen and any other
 * id does nothing. Any exception during a tap is turned into a try-again alert.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Compare.CompareSpending_Screen;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.dataset.DashBoardBannerContent;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;

public class DashboardBannerFragment extends BaseFragment {
    /**
     * Set by setImage and read by the click handler; null until setImage runs.
     */
    DashBoardBannerContent bannerContent;
    ImageView imgBanner;
    ProgressBar prgImageLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout fills mainView, which initalize and the return value rely on.
        setLayout(inflater, container, R.layout.fragment_dashboard_banner);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        prgImageLoader = mainView.findViewById(R.id.prgImageLoader);
        imgBanner = mainView.findViewById(R.id.imgBanner);
        // The click handler is on the whole root view, so a tap anywhere on the banner counts.
        mainView.setOnClickListener(bannerClick);
        globalvariables.findAlltexts(mainView);
    }

    /**
     * Method Used For Set Image To ImageView.
     * @param bannerContent Dashboard Banner dataset Type
     */
    public void setImage(DashBoardBannerContent bannerContent) {
        // Reading the window metrics needs the fragment attached to an Activity; the cast fails
        // otherwise.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        this.bannerContent = bannerContent;
        String bannerImageURL = Constant.Image_download_URL + "?imagename=";
        String widthAndPath = "&width=" + width + "&Path=Banners";
        // Example: banner content promo.png on a screen 1080 px wide gives Image_download_URL +
        // ?imagename=promo.png&width=1080&Path=Banners.
        String imagePath = bannerImageURL + bannerContent.getBannerContent() + widthAndPath;
        Constant.loadImageWithPicasso(getActivity(), imagePath, prgImageLoader, imgBanner);
    }

    /**
     * opens the banner link, or the screen that matches the banner's page id
     */
    private View.OnClickListener bannerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Navigation mode takes priority over the page id; if no app can handle the link,
                // the exception lands in the catch below.
                if (bannerContent.isNavigationMode()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(bannerContent.getLinkURL()));
                    startActivity(i);
                } else if (bannerContent.getPageID().equals("1")) {
                    Intent intent = new Intent(getActivity(), Myaccount_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("2")) {
                    Intent intent = new Intent(getActivity(), Billing_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("3")) {
                    Intent intent = new Intent(getActivity(), Usage_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("4")) {
                    // Ids 4 and 7 open the same smart form activity with different modules rather
                    // than screens of their own.
                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME);
                } else if (bannerContent.getPageID().equals("5")) {
                    Intent intent = new Intent(getActivity(), OutageActivity.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("6")) {
                    Intent intent = new Intent(getActivity(), Notification_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("7")) {
                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.SERVICE);
                } else if (bannerContent.getPageID().equals("8")) {
                    Intent intent = new Intent(getActivity(), CompareSpending_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("9")) {
                    Intent intent = new Intent(getActivity(), AddThermosatetActivity.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("10")) {
                    Intent intent = new Intent(getActivity(), Electricvehicle_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("11")) {
                    Intent intent = new Intent(getActivity(), EnergyEfficiency_Screen.class);
                    startActivity(intent);
                } else if (bannerContent.getPageID().equals("12")) {
                    Intent intent = new Intent(getActivity(), Footprint_Screen.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure, including a tap before setImage while bannerContent is still null,
                // shows a single-button try-again alert.
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        Constant.MSG_TRY_AGAIN,
                        1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        "");
            }
        }
    };
}

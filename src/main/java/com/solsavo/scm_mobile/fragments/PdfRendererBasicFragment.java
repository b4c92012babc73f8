/*
 * Opens the cached PDF in onStart and closes it in onStop, so the renderer, its file descriptor
 * and the open page exist only while the fragment is started. showPage closes the previous page
 * before opening the next, because PdfRenderer allows one open page at a time. The page index
 * survives recreation through onSaveInstanceState and is reapplied in onStart.
 */
package com.solsavo.scm_mobile.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

import java.io.File;

/**
 * Shows the PDF that the opening screen downloaded to the cache file "download.pdf", one page at a
 * time with previous and next buttons.
 */
public class PdfRendererBasicFragment extends BaseFragment implements View.OnClickListener {
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;
    private ImageView iv_pdfpage;
    private Button btn_previous, btn_next;
    private TextView tv_pagenumber;
    /**
     * Besides the restore in onCreateView, only showPage changes it.
     */
    private int mPageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_pdf_pages);
        setDefaultVariables();
        try {
            iv_pdfpage = (ImageView) mainView.findViewById(R.id.iv_pdfpage);
            btn_previous = (Button) mainView.findViewById(R.id.btn_previous);
            btn_next = (Button) mainView.findViewById(R.id.btn_next);
            tv_pagenumber = (TextView) mainView.findViewById(R.id.tv_pagenumber);
            btn_previous.setText(DBNew.getLabelText(getString(R.string.Compare_Previous), languageCode));
            btn_next.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
            btn_previous.setOnClickListener(this);
            btn_next.setOnClickListener(this);
            if (savedInstanceState != null) {
                // Restored here but only shown in onStart, once the renderer is open.
                mPageIndex = savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            openRenderer();
            showPage(mPageIndex);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partial renderer is closed and the controls are disabled, so no
            // button can reach a closed renderer.
            closeRenderer();
            tv_pagenumber.setText("");
            btn_previous.setEnabled(false);
            btn_next.setEnabled(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    }

    @Override
    public void onStop() {
        // Closing before super.onStop releases the page, renderer and file each time the fragment
        // leaves the screen.
        closeRenderer();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_PAGE_INDEX, mPageIndex);
    }

    /**
     * Every screen that opens this fragment saves the bill to the same cache file first.
     */
    private void openRenderer() throws Exception {
        File file = new File(getActivity().getCacheDir(), "download.pdf");
        // Opening fails if the file is missing, which onStart turns into the service-unavailable
        // alert.
        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        mPdfRenderer = new PdfRenderer(mFileDescriptor);
    }

    private void closeRenderer() {
        try {
            // Closed in reverse order of opening: page, renderer, then descriptor.
            if (mCurrentPage != null) {
                mCurrentPage.close();
            }
            if (mPdfRenderer != null) {
                mPdfRenderer.close();
            }
            if (mFileDescriptor != null) {
                mFileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling all three lets showPage's null check and a later closeRenderer see that nothing
        // is open.
        mCurrentPage = null;
        mPdfRenderer = null;
        mFileDescriptor = null;
    }

    /**
     * Renders page index (0-based) at twice its size in points and shows "page / count".
     */
    private void showPage(int index) {
        // An index at or past the page count does nothing, so a saved index larger than the
        // current file's page count shows no page.
        if (mPdfRenderer == null || mPdfRenderer.getPageCount() <= index) {
            return;
        }
        if (mCurrentPage != null) {
            mCurrentPage.close();
        }
        mCurrentPage = mPdfRenderer.openPage(index);
        mPageIndex = index;
        // Example: a 612 x 792 point page becomes a 1224 x 1584 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth() * 2, mCurrentPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
        // Filled white first so areas the page does not paint do not stay transparent.
        bitmap.eraseColor(Color.WHITE);
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        iv_pdfpage.setImageBitmap(bitmap);
        int pageCount = mPdfRenderer.getPageCount();
        tv_pagenumber.setText((index + 1) + " / " + pageCount);
        // Example: index 0 of 3 shows "1 / 3", disables previous and enables next; index 2
        // disables next.
        btn_previous.setEnabled(index > 0);
        btn_next.setEnabled(index + 1 < pageCount);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == btn_previous) {
                showPage(mPageIndex - 1);
            } else if (v == btn_next) {
                showPage(mPageIndex + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

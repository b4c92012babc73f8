/*
 * Runs OkHttp calls off the main thread and reports each outcome through a GetResponse callback.
 * post or get stores the built request in a field and starts a new RunApiTask. That task executes
 * the request, reads the body, dismisses every dialog added by showDailoge and then, on the main
 * thread, calls getResponse or getErrorResponse. setInterface must be called before the task
 * finishes, because onPostExecute calls the callback without a null check. As a broadcast receiver
 * it records connectivity and cancels the latest task when the network drops.
 */
package com.solsavo.scm_mobile.api;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.utilities.NetworkUtil;

import java.io.IOException;
import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallSCMApi extends BroadcastReceiver {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client;
    Context context;
    CreateRequestApi.GetResponse response;
    Request request;
    RunApiTask runApiTask;
    Vector<ProgressDialog> progress;

    /**
     * Leaves client, context and progress null; dismissDialog checks progress for that case, but
     * post, get and showDailoge need the Context constructor.
     */
    public CallSCMApi() {

    }

    public CallSCMApi(Context context) {
        this.context = context;
        client = new OkHttpClient();
        progress = new Vector<ProgressDialog>();
    }

    public void post(String url, String json) throws IOException {
        System.out.println("Api url which is requested : " + url);
        System.out.println("Encryted Value : " + json);
        RequestBody body = RequestBody.create(JSON, json);
        request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // Only the newest task is kept in runApiTask, so onReceive can cancel just that one.
        runApiTask = new RunApiTask();
        runApiTask.execute();
    }

    public void get(String url, String json) throws IOException {
        RequestBody.create(JSON, json);
        request = new Request.Builder()
                .url(url)
                .build();
        runApiTask = new RunApiTask();
        runApiTask.execute();
    }


    public void setInterface(CreateRequestApi.GetResponse getResponse) {
        response = getResponse;
    }

    public void showDailoge(String title, String msg) {
        progress.add(ProgressDialog.show(context, title, msg, true, false));
    }

    public class RunApiTask extends AsyncTask<Void, Void, Void> {

        String apiResponseString = "";
        Response apiResponse;
        /**
         * Stays 0 when the call throws, so the error callback then gets code 0 and an empty body.
         */
        int code;


        @Override
        protected Void doInBackground(Void... params) {
            try {
                apiResponse = client.newCall(request).execute();
                if (apiResponse.isSuccessful()) {
                    apiResponseString = apiResponse.body().string();
                } else {
                    code = apiResponse.code();
                    apiResponseString = apiResponse.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            dismissDialog();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("Server Response : " + apiResponseString);
            // apiResponse is null only if execute threw; both that case and a non-2xx reply go to
            // getErrorResponse.
            if (apiResponse != null) {
                if (apiResponse.isSuccessful()) {
                    response.getResponse(apiResponseString);
                } else {
                    response.getErrorResponse(code, apiResponseString);
                }
            } else {
                response.getErrorResponse(code, apiResponseString);
            }
        }
    }

    public void dismissDialog() {
        if (progress != null) {
            synchronized (progress) {
                for (ProgressDialog pd : progress) {
                    pd.dismiss();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity.isConnected = NetworkUtil.getConnectivityStatusString(context);
        if (!BaseActivity.isConnected) {
            // A cancelled AsyncTask skips onPostExecute, so the callback never fires for a request
            // dropped here.
            if (runApiTask != null) {
                clearAsyncTask(runApiTask);
            }
        }
    }

    public static void clearAsyncTask(AsyncTask<?, ?, ?> task) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}

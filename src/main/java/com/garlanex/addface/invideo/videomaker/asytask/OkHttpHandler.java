package com.garlanex.addface.invideo.videomaker.asytask;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the text at the given URL off the main thread and hands it to the callback, or null
 * when the request fails or the server answers with an error.
 */
public class OkHttpHandler extends AsyncTask<String, Void, String> {
    private final CallBackData callBackData;

    public OkHttpHandler(CallBackData callBackData) {
        this.callBackData = callBackData;
    }

    public interface CallBackData {
        void callBack(String dataJson);
    }

    @Override
    protected String doInBackground(String... urls) {
        Request request = new Request.Builder().url(urls[0]).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            Log.e("OkHttpHandler", "doInBackground: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callBackData.callBack(result);
    }
}

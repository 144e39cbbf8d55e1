/*
 * Fetches a JSON array from a fixed remote source through OkHttpHandler, parses it with Gson into
 * a list of ThemeVideo, and reports the outcome to the caller's CallBackDataNetWork instead of
 * returning a value.
 */
package com.garlanex.addface.invideo.videomaker.data.api;

import android.util.Log;

import com.garlanex.addface.invideo.videomaker.asytask.OkHttpHandler;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApiHelper implements IApiHelper {
    @Override
    public void getData(CallBackDataNetWork<List<ThemeVideo>> callBackData) {
        new OkHttpHandler(new OkHttpHandler.CallBackData() {
            @Override
            public void callBack(String dataJson) {
                // A null response body counts as a load failure and is reported through onFail
                // with a fixed message.
                if (checkNull(dataJson))
                    callBackData.onFail("Loading data fail");
                else {
                    // The anonymous TypeToken subclass keeps the generic element type, which Gson
                    // needs to build ThemeVideo objects instead of untyped maps.
                    Type listType = new TypeToken<ArrayList<ThemeVideo>>() {
                    }.getType();
                    ArrayList<ThemeVideo> listData = new ArrayList<>();

                    // A body that is not a JSON list, or an empty one that Gson reads as null, is
                    // a load failure too.
                    try {
                        listData = new Gson().fromJson(dataJson, listType);
                    } catch (JsonParseException e) {
                        listData = null;
                    }

                    if (!checkNull(listData)) {
                        callBackData.onSuccess(listData);
                        Log.e("loadding", "callBack: " + listData);
                    } else
                        callBackData.onFail("Loading data fail");
                }

            }
        }).execute("http://data.example/data.json");
    }

    private boolean checkNull(Object o) {
        return o == null;
    }
}

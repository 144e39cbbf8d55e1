/*
 * Declares loading of the ThemeVideo list as asynchronous, with the list or a failure message
 * delivered through CallBackDataNetWork.
 */
package com.garlanex.addface.invideo.videomaker.data.api;

import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;

import java.util.List;

public interface IApiHelper {
    void getData(CallBackDataNetWork<List<ThemeVideo>> callBackData);

    public interface CallBackDataNetWork<V> {
        void onSuccess(V result);

        void onFail(String noti);
    }
}

/*
 * Copies the sequence, request mapping, response code and result of an AppSessionResponse into a
 * JsonResponse. It serializes that with fastjson as the params of the waiting JavaScript callback.
 * It then posts a ReplyRunnable to the UI thread, which runs the callback in the fragment's
 * WebView.
 */
package io.onemore.h5.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import io.onemore.h5.bean.JSCallBack;
import io.onemore.protos.AppSessionBoard;
import io.onemore.protos.HttpRpcCallback;
import io.onemore.protos.JsonResponse;

class SessionRpcCallback extends HttpRpcCallback {

    final WebViewFragment fragment;
    final JSCallBack callBack;

    SessionRpcCallback(final WebViewFragment fragment, JSCallBack callBack) {
        this.fragment = fragment;
        this.callBack = callBack;
    }

    @Override
    public void callBack(AppSessionBoard.AppSessionResponse response) {
        JsonResponse res = new JsonResponse();
        res.setSequence(response.getSequence());
        res.setRequestMapping(response.getRequestMapping());
        res.setResponseCode(response.getResponseCode());
        res.setResponseResult(response.getResponseResult());
        String params = JSON.toJSONString(res);
        callBack.setParams(params);
        // If the fragment is no longer attached to an activity, the reply is dropped and the page
        // is never called back.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ReplyRunnable(this));
        }
    }
}

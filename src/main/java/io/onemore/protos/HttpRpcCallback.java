/*
 * Adapts the protobuf RpcCallback for AppSessionResponse: run logs the reply's serialized size,
 * request mapping and sequence at debug level, then passes the same response to the subclass's
 * callBack.
 */
package io.onemore.protos;

import android.app.Activity;
import android.util.Log;

import com.google.protobuf.RpcCallback;

public abstract class HttpRpcCallback implements RpcCallback<AppSessionBoard.AppSessionResponse> {
  String TAG = "HttpRpcCallback";
  private Activity mActivity;

  public HttpRpcCallback() {
  }

  public HttpRpcCallback(Activity activity) {
    mActivity = activity;
  }

  /**
   * Runs on whatever thread delivers the reply, after the log line.
   */
  public abstract void callBack(AppSessionBoard.AppSessionResponse response);

  @Override
  public void run(AppSessionBoard.AppSessionResponse response) {

    StringBuilder builder = new StringBuilder();
    builder.append("Recv RPC Message: ")
        .append(response.toByteArray().length).append(" byte,")
        .append("Type:").append(response.getRequestMapping()).append(",")
        .append("Seq:").append(response.getSequence());
    Log.d(TAG, builder.toString());

    callBack(response);

  }

}

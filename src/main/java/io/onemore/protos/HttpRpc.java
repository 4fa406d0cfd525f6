/*
 * Sends one AppSessionRequest as an HTTP POST and hands the decoded AppSessionResponse to a
 * callback. call wraps the transport in an RpcChannel and invokes the generated stub, which routes
 * the request into callMethod. There the body is written as a 4-byte length followed by the
 * message bytes, and the reply is read the same way. Failures become a status reply rather than an
 * exception: the HTTP status for non-200 answers, or 400 for any other error.
 */
package io.onemore.protos;

import android.util.Log;

import app.helper.HttpsHelper;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpRpc {
  private static String TAG = "HttpRpc";

  public static void call(final String strUrl, AppSessionBoard.AppSessionRequest request, HttpRpcCallback callback) {
    RpcChannel channel = new RpcChannel() {
      @Override
      public void callMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request, Message
          responsePrototype, RpcCallback<Message> done) {
        DataOutputStream dos = null;
        DataInputStream dis = null;
        HttpURLConnection connection = null;
        boolean replied = false;
        try {
          //打开服务连接
          connection = HttpsHelper.openConnection(strUrl);

          //设置RequestMethod
          connection.setRequestMethod("POST");

          //设置连接超时时间，读取超时时间
          connection.setReadTimeout(10 * 60 * 1000);
          connection.setConnectTimeout(20 * 1000);

          //设置是否输出
          connection.setDoOutput(true);
          connection.setDoInput(true);


          //通过Output将Message写到流里去了
          byte[] datas = request.toByteArray();
          dos = new DataOutputStream(connection.getOutputStream());
          // The length prefix is 4 big-endian bytes from writeInt, matching the readInt used on
          // the reply.
          dos.writeInt(datas.length);
          dos.write(datas);
          dos.flush();

          //获取请求结果
          int responseCode = connection.getResponseCode();

          //如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
          if (HttpURLConnection.HTTP_OK == responseCode) {
            dis = new DataInputStream(connection.getInputStream());
            // rev message

            int length = dis.readInt();
            if (length < 0) {
              throw new IOException("Invalid response length: " + length);
            }
            int len = -1;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(length, buffer.length));
            while ((len = dis.read(buffer)) != -1) {
              baos.write(buffer, 0, len);
            }
            // A body that fails to parse throws before replied is set, so it ends as a 400 reply.
            Message reply = responsePrototype.newBuilderForType().mergeFrom(baos.toByteArray()).build();
            replied = true;
            done.run(reply);

          } else {
            // For a non-200 status, reply with the status, e.g. "500".
            replied = true;
            done.run(statusReply(request, responseCode));
          }

        } catch (Exception e) {
          Log.e(TAG, "Http RPC - ", e);
          // A callback that threw has had its one reply already.
          if (replied) {
            return;
          }
          // Any other exception gives code "400".
          done.run(statusReply(request, HttpURLConnection.HTTP_BAD_REQUEST));
        } finally {
          //关闭连接，释放资源
          if (dos != null) {
            try {
              dos.close();
            } catch (IOException e) {
            }
          }
          if (dis != null) {
            try {
              dis.close();
            } catch (IOException e) {
            }
          }
          if (connection != null) {
            connection.disconnect();
          }
        }
      }
    };

    // callMethod works synchronously, so the callback runs on the calling thread before call
    // returns; no controller is passed.
    AppSessionBoard.AppSessionRpcService.Stub rpcService = AppSessionBoard.AppSessionRpcService.newStub(channel);
    rpcService.invoke(null, request, callback);
  }

  /**
   * A reply without a result: the request's sequence and the status code as text.
   */
  private static AppSessionBoard.AppSessionResponse statusReply(Message request, int code) {
    AppSessionBoard.AppSessionResponse.Builder appSessionAck = AppSessionBoard.AppSessionResponse.newBuilder();
    appSessionAck.setSequence(((AppSessionBoard.AppSessionRequest) request).getSequence());
    appSessionAck.setResponseCode(String.valueOf(code));
    return appSessionAck.build();
  }

}

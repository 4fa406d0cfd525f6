/*
 * Runs HTTP RPC calls off the caller's thread through one shared instance. Its single-thread
 * executor runs the calls one at a time, in the order they were submitted.
 */
package io.onemore.protos;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 发送 RPC POST
 */
public class HttpPostUtils {
  private static String TAG = "HttpPostUtils";
  private static HttpPostUtils instance = new HttpPostUtils();
  private ExecutorService executorService = Executors.newSingleThreadExecutor();

  private HttpPostUtils() {
  }

  public static HttpPostUtils getInstance() {
    return instance;
  }

  /**
   * Returns null without queueing when the runnable is null or the executor has been shut down.
   */
  private Future<?> submit(Runnable runnable) {
    Future<?> future = null;
    if (!executorService.isTerminated() && !executorService.isShutdown() && runnable != null) {
      future = executorService.submit(runnable);
    }
    return future;
  }

  /**
   * Tasks already queued still run, but every later submit is dropped without notice.
   */
  public void shutDown() {
    executorService.shutdown();
  }

  public void submit(final String url, final AppSessionBoard.AppSessionRequest request, final HttpRpcCallback callback) {
    submit(new Runnable() {
      @Override public void run() {
        // do call http rpc; what the callback throws is logged, not kept in the discarded Future
        try {
          HttpRpc.call(url, request, callback);
        } catch (RuntimeException e) {
          Log.e(TAG, "Http RPC callback - ", e);
        }
      }
    });
  }

}

/*
 * Runs the owner's JavaScript callback in its fragment's WebView, posted to the UI thread.
 */
package io.onemore.h5.activity;

class ReplyRunnable implements Runnable {

    final SessionRpcCallback owner;

    ReplyRunnable(SessionRpcCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.executeCallback(owner.callBack);
    }
}

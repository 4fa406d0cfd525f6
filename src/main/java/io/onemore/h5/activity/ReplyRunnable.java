package io.onemore.h5.activity;

class ReplyRunnable implements Runnable {

    final SessionRpcCallback owner;

    ReplyRunnable(SessionRpcCallback obj) {
        owner = obj;
    }

    @Override
    public void run() {
        owner.fragment.executeCallback(owner.callBack);
    }
}

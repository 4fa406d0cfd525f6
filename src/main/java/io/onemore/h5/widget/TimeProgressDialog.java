/*
 * Adds an optional timeout to a ProgressDialog. onStart posts a delayed message, and if the
 * message arrives while the dialog is still showing and a listener is set, the listener is told
 * and the dialog is dismissed. dismiss and detaching from the window both remove the pending
 * message.
 */
package io.onemore.h5.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class TimeProgressDialog extends ProgressDialog {

	private long delayMillis;

	private TimeoutListener listener;

	/**
	 * Message code 1 is the only timeout signal. The handler is bound to the looper of the thread
	 * that constructs the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			Log.d("TimeProgressDialog", "handleMessage" + (listener == null));

			if(listener != null && isShowing()){
				listener.onTimeout(TimeProgressDialog.this);

				dismiss();
			}

		}
	};

	public TimeProgressDialog(Context context) {
		super(context);

		delayMillis = 0;
		listener = null;
	}

	/**
	 * A delay of 0 turns the timeout off, and a null listener keeps the previous one. The new
	 * values take effect at the next onStart.
	 */
	public void setTimeout(long delay, TimeoutListener l) {
		delayMillis = delay;

		if (l != null) {
			listener = l;
		}
	}

	@Override
	public void dismiss() {
		Log.d("TimeProgressDialog", "dismiss");

		handler.removeMessages(1);
		super.dismiss();
	}
	
	@Override
	public void onDetachedFromWindow() {
		Log.d("TimeProgressDialog", "onDetachedFromWindow");

		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onStart() {
		Log.d("TimeProgressDialog", "onStart");

		super.onStart();

		if (delayMillis != 0) {
			handler.sendEmptyMessageDelayed(1, delayMillis);
		}
	}

	@Override
	protected void onStop() {
		Log.d("TimeProgressDialog", "onStop");

		super.onStop();
	}

	public interface TimeoutListener {
		void onTimeout(ProgressDialog dialog);
	}
}

/*
 * Shows long, centered toasts through one shared Toast that uses a custom layout. The instance is
 * created once, from the application context. Every showMessage call rewrites the text of the same
 * TextView and shows the same Toast again.
 */
package app.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ResourceIds;
import app.ResourceLayouts;

public class ToastUtils {

	private Context context;
	private Toast toast;

	private static ToastUtils instance;

	private ToastUtils(Context context) {
		this.context = context;
		// 自定义的toast视图
		View toastRoot = LayoutInflater.from(context).inflate(
				ResourceLayouts.toast_view, null);

		// 使用自定义的toast视图实现toast
		toast = new Toast(context);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toastContent = (TextView) toastRoot.findViewById(ResourceIds.toast_content);
	}

	public static ToastUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtils(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Declared down here but assigned in the constructor, so it is set before any showMessage
	 * call.
	 */
	private TextView toastContent;

	public static void showToast(Context context, String msg) {
		ToastUtils.getInstance(context).showMessage(msg);
	}

	public void showMessage(String msg) {
		toastContent.setText(msg);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

}

/*
 * A title-less confirmation dialog with a message, a cancel button and a confirm button, sized to
 * 80% of the display width. Views are looked up in onCreate, so setMessage and hideCancelButton
 * work only once the dialog has been created, for instance by show(). Confirm calls the optional
 * listener and then dismisses; cancel only dismisses.
 */
package app.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ResourceIds;
import app.ResourceLayouts;

public class MessageDialog extends Dialog {
    TextView messageView;
    TextView cancelButton;
    TextView confirmButton;

    private ConfirmListener listener;

    public MessageDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which happens later in
        // onCreate, so both constructors do it here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MessageDialog(Context context, ConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.messageDialog);
        setDialogSize();
        initViews();
    }

    private void initViews(){
        // Outside touches are ignored; the buttons or the back key close the dialog.
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(ResourceIds.dialogMessage);
        LinearLayout footLayout = (LinearLayout) findViewById(ResourceIds.dialogFoot);
        cancelButton = (TextView) findViewById(ResourceIds.dialogCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton = (TextView) findViewById(ResourceIds.dialogConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    private void setDialogSize (){
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For a 1080 px wide display the dialog is 864 px wide, and its height follows the
        // content.
        params.width = (int) (display.getWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The transparent window background leaves only the layout's own background visible around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void hideCancelButton(){
        cancelButton.setVisibility(View.GONE);
    }

    public void setMessage(String message){
        messageView.setText(message);
    }
    
    public interface ConfirmListener{
        void onConfirm();
    }

}

/*
 * Base activity that sets the resource context, records itself in ActivityStack, lets the subclass
 * build its content, and attaches one CoreReceiver both to the app's local broadcast action and to
 * system connectivity changes. sendAction posts a typed local broadcast that the receiver of every
 * live BaseActivity gets. onDestroy undoes the stack entry and both registrations.
 */
package c.a.a.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import c.a.a.broadcast.BroadcastConstants;
import c.a.a.broadcast.CoreReceiver;
import app.helper.ResourceUtils;

public abstract class BaseActivity extends AppCompatActivity {
    
    protected abstract void initContent();
    
    private LocalBroadcastManager localBroadcastManager;//局部广播管理器
    
    
    private CoreReceiver receiver = new CoreReceiver(this);
    
    /**
     * Null or empty types send nothing. The manager is assigned only in onCreate after
     * initContent, so calling this from initContent or earlier hits a null manager.
     */
    public void sendAction(String type){
      if(!TextUtils.isEmpty(type)) {
          Intent intent = new Intent();
          intent.setAction(BroadcastConstants.ACTION);
          intent.putExtra(BroadcastConstants.EXTRA_ACTION_TYPE, type);
          localBroadcastManager.sendBroadcast(intent);
      }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so helpers reading resources already have the application
        // context.
        ResourceUtils.setContext(getApplicationContext());
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        // Runs before the receivers are registered, so broadcasts sent during content setup are
        // not received by this activity.
        initContent();
        
        
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConstants.ACTION);
        // The app's own actions come only through the local manager; the system's connectivity change comes globally.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        localBroadcastManager.registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        // Both unregister calls mirror the two registrations in onCreate; each receiver must be
        // removed from the manager it was registered with.
        unregisterReceiver(receiver);
        localBroadcastManager.unregisterReceiver(receiver);
    }
    
}

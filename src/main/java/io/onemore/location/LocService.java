package io.onemore.location;

import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import c.a.a.broadcast.BroadcastConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform LocationManager for one fix from the enabled GPS and network
 * providers. The first fix, or on timeout the newest last known one, is kept, handed to the
 * callback and announced with the app broadcast ACTION_NEW_LOCATION.
 */
public class LocService extends Service {
    private static final long TIMEOUT = 20000;
    private final IBinder binder = new MyBinder();
    private Location location;

    public interface LocCallback {
        /**
         * location is null when no fix was had.
         */
        void execute(Location location);
    }

    public class MyBinder extends Binder {
        public LocService getService() {
            return LocService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The last kept fix, or null before the first one.
     */
    public Location getLocation() {
        return location;
    }

    public void requestLoc(final LocCallback callback) {
        final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        final List<String> providers = new ArrayList<String>();
        android.location.Location last = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    providers.add(provider);
                    android.location.Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                        last = fix;
                    }
                }
            }
        } catch (SecurityException e) {
            providers.clear();
        }
        final android.location.Location lastKnown = last;
        // Ends the request once: from the first fix, the timeout, or at once without providers.
        final class Request implements LocationListener, Runnable {
            boolean done;

            void finish(android.location.Location fix) {
                if (done) {
                    return;
                }
                done = true;
                manager.removeUpdates(this);
                handler.removeCallbacks(this);
                callback.execute(fix != null ? keep(fix) : null);
            }

            @Override
            public void run() {
                finish(lastKnown);
            }

            @Override
            public void onLocationChanged(android.location.Location fix) {
                finish(fix);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }
        Request request = new Request();
        try {
            for (String provider : providers) {
                manager.requestSingleUpdate(provider, request, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            providers.clear();
        }
        if (providers.isEmpty()) {
            request.run();
        } else {
            handler.postDelayed(request, TIMEOUT);
        }
    }

    /**
     * Keeps the fix and tells the app; CoreReceiver passes it on to the page.
     */
    private Location keep(android.location.Location fix) {
        Location kept = new Location();
        kept.setLatitude(fix.getLatitude());
        kept.setLongitude(fix.getLongitude());
        kept.setAccuracy(fix.getAccuracy());
        kept.setTime(fix.getTime());
        location = kept;
        Intent intent = new Intent(BroadcastConstants.ACTION);
        intent.putExtra(BroadcastConstants.EXTRA_ACTION_TYPE, BroadcastConstants.ACTION_NEW_LOCATION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return kept;
    }
}

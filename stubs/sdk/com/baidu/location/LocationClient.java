// Stand-in for the Baidu location SDK's LocationClient: on start() it reads the device's last known
// location (and its city and district from Geocoder) and delivers it once on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private int session; // bumped by stop(); a delivery posted before a stop() is dropped
    private static Geocoder geocoder;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** The one Geocoder the clients ask, so that a run can give it the device's address. */
    public static synchronized Geocoder getGeocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
        return geocoder;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        final int mySession = session;
        final BDLocation location = readLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    if (session != mySession) {
                        return;
                    }
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        session++;
    }

    private BDLocation readLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location fix = lastKnown(lm, LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return null;
        }
        String city = null;
        String district = null;
        try {
            List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                city = found.get(0).getLocality();
                district = found.get(0).getSubLocality();
            }
        } catch (IOException e) {
            // no address: city and district stay null
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                fix.getBearing(), city, district);
    }

    private static Location lastKnown(LocationManager lm, String provider) {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }
}

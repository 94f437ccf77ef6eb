// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
// serves. Device stand-in: start() takes the newest last known position of any Android location
// provider, names it with android.location.Geocoder and hands one BDLocation to the listeners on
// the main thread (province, city and district null when there is no position or no name).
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
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final boolean needAddress = option.isNeedAddress;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation bdLocation = locate(needAddress);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDLocationListener l : new ArrayList<>(listeners)) {
                            l.onReceiveLocation(bdLocation);
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate(boolean needAddress) {
        BDLocation bdLocation = new BDLocation();
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : lm.getAllProviders()) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for this provider, or it is gone: no position from it
                }
            }
        }
        if (best == null || !needAddress || !Geocoder.isPresent()) {
            return bdLocation;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                bdLocation.province = a.getAdminArea();
                bdLocation.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                bdLocation.district = a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoding service reachable: the position stays unnamed
        }
        return bdLocation;
    }
}

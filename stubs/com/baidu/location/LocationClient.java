// Stand-in for Baidu location's LocationClient (com.baidu.location, not served): the position is a device, so the fix is the one that the system property app.location gives ("latitude,longitude").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "app.location";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Reports the set location to the listeners on the main thread; with none set, no fix comes. */
    public void start() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.indexOf(',') < 0) {
            return;
        }
        String[] parts = setting.split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), option.getCoorType());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a fix that is not yet reported. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}

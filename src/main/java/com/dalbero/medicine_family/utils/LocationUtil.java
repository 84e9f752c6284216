/*
 * Tracks the device location through one shared instance. init finds the newest cached fix among
 * the enabled providers and passes it to update, then asks one provider for a single fresh fix,
 * whose listener also calls update. update stores the coordinates for the getters and starts a
 * thread that reverse-geocodes them into a JSON address. Only init registers the listener or calls
 * update, so context is set before anything uses it.
 */
package com.dalbero.medicine_family.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.http.Constants;

import java.util.List;
import java.util.Locale;

/**
 * The device's location, sent with logins and statistics. init() takes the last known fix and
 * asks for one fresh fix; each fix also sets the address (Constants.ADDRESS and the stored
 * user_address). Until a fix is known, the getters answer null and the values are left out.
 */
public enum LocationUtil {
    INSTANCE;

    /**
     * Boxed so that null means no fix yet; volatile because update runs on the main thread while
     * other threads may call the getters.
     */
    private volatile Double lat;
    private volatile Double lng;
    private Context context;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            update(location);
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
    };

    /**
     * Does nothing without the location permission.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Returns only when neither fine nor coarse permission is granted; either one is enough.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location last = null;
            // Keeps the fix with the latest time, e.g. a network fix from two minutes ago beats a
            // GPS fix from ten minutes ago.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                update(last);
            }
            // Network is tried before GPS; with neither enabled, no fresh fix is asked for and
            // only the cached one, if any, counts.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider != null) {
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // The location calls throw this when permission is missing, for example when it was
            // revoked after the check above.
            LogUtils.d("LocationUtil", "location refused: " + e);
        }
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * "lng,lat", or null while unknown.
     */
    public String getGis() {
        // Reads each field once so the null check and the text use the same pair; longitude comes
        // first, e.g. "116.4,39.9".
        Double lat = this.lat, lng = this.lng;
        return lat == null || lng == null ? null : lng + "," + lat;
    }

    private void update(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        // Copies for the thread, so it geocodes this fix even if a later fix replaces the fields.
        final double latitude = lat, longitude = lng;
        // Without a geocoder the coordinates are still kept and the stored address stays as it
        // was.
        if (!Geocoder.isPresent()) {
            return;
        }
        // The geocoder asks a server, so it runs off the main thread.
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                Address address = addresses.get(0);
                JSONObject json = new JSONObject();
                // Missing parts become empty strings, so all four keys are always present.
                json.put("country", nullToEmpty(address.getCountryName()));
                json.put("province", nullToEmpty(address.getAdminArea()));
                json.put("city", nullToEmpty(address.getLocality()));
                json.put("district", nullToEmpty(address.getSubLocality()));
                Constants.ADDRESS = json.toJSONString();
                SpUtil.saveString(context, Constants.USER_ADDRESS, Constants.ADDRESS);
            } catch (Exception e) {
                LogUtils.d("LocationUtil", "geocode failed: " + e);
            }
        }).start();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}

package com.nordevex.aicamera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One AMap location fix with its address; the answer arrives on the main thread. Only used after
 * the user accepted the agreement, which includes the privacy terms AMap asks about. Without the
 * location permission or with location off there is no fix to wait for: the error comes at once.
 */
public class MapLocationHelper {

    private final Activity activity;
    private final LocationCallBack callBack;

    public MapLocationHelper(Activity activity, LocationCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void startMapLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || manager == null || !LocationManagerCompat.isLocationEnabled(manager)) {
            callBack.onCallLocationError();
            return;
        }
        AMapLocationClient.updatePrivacyShow(activity, true, true);
        AMapLocationClient.updatePrivacyAgree(activity, true);
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(activity.getApplicationContext());
        } catch (Exception e) {
            callBack.onCallLocationError();
            return;
        }
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
        client.setLocationListener(location -> {
            client.onDestroy();
            if (location != null && location.getErrorCode() == 0) callBack.onCallLocationSuc(location);
            else callBack.onCallLocationError();
        });
        client.startLocation();
    }

    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation aMapLocation);

        void onCallLocationError();
    }
}

package com.nordevex.aicamera.utils;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One AMap location fix with its address; the answer arrives on the main thread. Only used after
 * the user accepted the agreement, which includes the privacy terms AMap asks about.
 */
public class MapLocationHelper {

    private final Activity activity;
    private final LocationCallBack callBack;

    public MapLocationHelper(Activity activity, LocationCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void startMapLocation() {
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

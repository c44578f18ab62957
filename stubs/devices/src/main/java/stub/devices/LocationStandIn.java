package stub.devices;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the phone's location as the AMap SDK gives it (a Robolectric shadow of
 * AMapLocationClient, registered for every test in robolectric.properties): the SDK starts no location
 * service and reaches no server; a test hands the app a fix through {@link #listener}.
 */
@Implements(AMapLocationClient.class)
public class LocationStandIn {
    public static AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected static void updatePrivacyShow(Context context, boolean show, boolean contains) {}

    @Implementation
    protected static void updatePrivacyAgree(Context context, boolean agree) {}

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void startLocation() {}

    @Implementation
    protected void onDestroy() {}
}

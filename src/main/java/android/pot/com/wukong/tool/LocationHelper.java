/*
 * Looks up the device location once per start call: the posted task picks the newest last-known
 * fix across enabled providers, reverse-geocodes it on a worker thread and delivers the address on
 * the main thread through the one registered callback. A request counter, bumped by both start and
 * stop, lets late geocoder results be dropped. With no fix at all, the callback gets empty strings
 * and zero coordinates right away.
 */
package android.pot.com.wukong.tool;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.pot.com.wukong.application.MyApplication;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统 LocationManager 各提供者中最新的已知位置，经 Geocoder 得到地址后在主线程回调；
 * 没有位置时回调空的城市。
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationCallBack mCallBack;
    /**
     * Request generation; a geocoder result is delivered only if this still equals the value
     * captured when its thread started.
     */
    private int mRequest;

    public interface LocationCallBack {
        void callBack(String addr, String streetnumber, double lat, double lng, String district,
                      String street, String city, String province);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void setCallBack(LocationCallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        mRequest++;
        // Removing first keeps at most one pending lookup queued on the handler.
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    /** 取消尚未回调的定位。 */
    public void stop() {
        mRequest++;
        mHandler.removeCallbacks(mLocate);
    }

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            // With no callback registered, the lookup is skipped and nothing is reported.
            if (mCallBack == null) {
                return;
            }
            final Context context = MyApplication.getContext();
            final Location location = lastKnownLocation(context);
            if (location == null) {
                mCallBack.callBack("", "", 0, 0, "", "", "", "");
                return;
            }
            // Captured on the main thread before the worker starts, then compared again when the
            // result comes back.
            final int request = mRequest;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Address address = null;
                    try {
                        // Asks for at most one address for the coordinates, in a Chinese locale;
                        // an exception leaves address null.
                        List<Address> list = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            address = list.get(0);
                        }
                    } catch (Exception e) {
                        address = null;
                    }
                    final Address result = address;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if start or stop ran since capture, or if the
                            // callback was cleared.
                            if (request != mRequest || mCallBack == null) {
                                return;
                            }
                            if (result == null) {
                                // Without an address, the coordinates are still passed, with empty
                                // strings for every text field.
                                mCallBack.callBack("", "", location.getLatitude(), location.getLongitude(), "", "", "", "");
                                return;
                            }
                            mCallBack.callBack(result.getAddressLine(0), result.getSubThoroughfare(),
                                    location.getLatitude(), location.getLongitude(), result.getSubLocality(),
                                    result.getThoroughfare(), result.getLocality(), result.getAdminArea());
                        }
                    });
                }
            }).start();
        }
    };

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // 没有定位权限
            }
        }
        return best;
    }
}

/*
 * Reports network state and byte counts for the app. Each traffic method looks up the active
 * network and returns 0 when there is none or it is unavailable; otherwise it sums the received
 * and sent bytes TrafficStats keeps for the app's uid, but only when the package name equals one
 * fixed name. The mobile and Wi-Fi variants also require that network type. Separate helpers read
 * a remote file's length over HTTP, test for mobile data, and map the subscriber id to an operator
 * name for TongjiUtil.
 */
package com.hz.frame.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 统计流量
 */
public class TrafficUtil {
    /**
     * 获取本应用在当前网络（移动网络或Wifi）下收发的总字节数
     *
     * @return 总字节数，无网络或非本应用包名时返回0
     */
    public static long getTraffic(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        NetworkInfo netInfo = manager.getActiveNetworkInfo();

        // A null active network means there is no default network, so 0 stands for both "no
        // traffic" and "nothing to measure".
        if (netInfo == null || !netInfo.isAvailable()) {
            return 0;
        }

        long trafficBytes = 0;
        // The two type checks exclude each other, so at most one branch adds to the total. The
        // figure is the uid's running total from TrafficStats across all interfaces, not only the
        // bytes sent over the current network type.
        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String packageName = appInfo.packageName;
            // Any other package name leaves the total at 0.
            if (packageName.equals("com.huanyu.liulanqi.nalidounengqu")
                    || packageName == "com.huanyu.liulanqi.nalidounengqu") {
                int appUid = appInfo.uid;
                trafficBytes += TrafficStats.getUidRxBytes(appUid)
                        + TrafficStats.getUidTxBytes(appUid);

            }
        }

        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            String packageName = appInfo.packageName;
            if (packageName.equals("com.huanyu.liulanqi.nalidounengqu")
                    || packageName == "com.huanyu.liulanqi.nalidounengqu") {
                int appUid = appInfo.uid;
                trafficBytes += TrafficStats.getUidRxBytes(appUid)
                        + TrafficStats.getUidTxBytes(appUid);
            }
        }
        return trafficBytes;
    }

    /**
     * 计算通过3G，4G网络的总字节数
     */
    public static long getMobileTraffic(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        NetworkInfo netInfo = manager.getActiveNetworkInfo();

        if (netInfo == null
                || !netInfo.isAvailable()) {
            return 0;
        }

        // Any other active network, such as Wi-Fi, returns 0 even if the app has used mobile data
        // before.
        if (netInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        long trafficBytes = 0;

        String packageName = appInfo.packageName;
        if (packageName.equals("com.huanyu.liulanqi.nalidounengqu")
                || packageName == "com.huanyu.liulanqi.nalidounengqu") {
            int appUid = appInfo.uid;
            trafficBytes += TrafficStats.getUidRxBytes(appUid)
                    + TrafficStats.getUidTxBytes(appUid);

        }
        return trafficBytes;
    }


    /**
     * 计算通过Wifi网络的总字节数
     */
    public static long getWifiTraffic(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        NetworkInfo netInfo = manager.getActiveNetworkInfo();

        if ((netInfo == null)
                || !netInfo.isAvailable()) {
            return 0;
        }

        // Mirrors getMobileTraffic; only an available Wi-Fi connection gets past this check.
        if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        long trafficBytes = 0;
        String packageName = appInfo.packageName;
        if (packageName.equals("com.huanyu.liulanqi.nalidounengqu")
                || packageName == "com.huanyu.liulanqi.nalidounengqu") {
            int appUid = appInfo.uid;
            trafficBytes += TrafficStats.getUidRxBytes(appUid)
                    + TrafficStats.getUidTxBytes(appUid);
        }

        return trafficBytes;
    }


    /**
     * 获取文件大小
     */
    public static long getFileSize(String realUrl) {
        URL url = null;
        long fileSize = 0;
        try {
            url = new URL(realUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //这里获取到的文件大小，单位是字节
            fileSize = conn.getContentLength();
            conn.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileSize;

    }


    /**
     * 判断当前是否为移动数据网络
     *
     * @return true：当前网络为移动网络；false：无网络或非移动网络
     */
    public static boolean isMobileTrafficMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // Only the network type is checked here, not isAvailable as in the traffic methods, so a
        // mobile network that is present but unavailable still counts as true.
        if (activeNetworkInfo != null) {
            //判断当前网络是否为移动网络
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取运营商
     */
    public static String getOperators(Context context) {
        String ProvidersName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService((Context.TELEPHONY_SERVICE));
        // TongjiUtil only calls this after confirming that READ_PHONE_STATE is granted, which
        // reading the subscriber id requires.
        String subscriberId = telephonyManager.getSubscriberId();
        if (subscriberId == null || subscriberId.equals("")) {
            // An id with none of the listed prefixes also ends with "", so "" covers both a
            // missing id and an unknown operator.
            return "";
        } else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            //中国移动
            ProvidersName = "中国移动";
        } else if (subscriberId.startsWith("46001")) {
            //中国联通
            ProvidersName = "中国联通";
        } else if (subscriberId.startsWith("46003")) {
            //中国电信
            ProvidersName = "中国电信";
        }

        return ProvidersName;
    }
}

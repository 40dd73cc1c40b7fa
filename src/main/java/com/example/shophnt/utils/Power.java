/*
 * Checks Android runtime permissions and whether location providers are on, for an Activity. On
 * API 23 (M) and above, each get...Power method checks its permission or permissions. If any is
 * missing, it shows a toast, starts ActivityCompat.requestPermissions with request code 1 and
 * returns false. Below M, or when everything is already granted, it returns true. A false return
 * only means a request was started: the user's answer arrives later in the Activity's
 * onRequestPermissionsResult, so callers must check again there or on a later call, and they must
 * look at the permission names, because every request here uses the same code.
 */
package com.example.shophnt.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.example.shophnt.base.BaseActivity;

public class Power {
    /**
     * 相机权限
     */
    public static boolean getCameraPower(Activity context) {
        // Before M, permissions are granted at install time, so the check is skipped and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                // The request is asynchronous and shows the system dialog; this method returns
                // before the user answers.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * This follows the same pattern as getCameraPower, for WRITE_EXTERNAL_STORAGE.
     */
    public static boolean getWritePower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }


    public static boolean getReadPower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }


    public static boolean getCallPhonePower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断定位（GPS或网络）是否打开
     */
    public static boolean isOPen(Activity context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough, so GPS off with network on still gives true; this reads
        // device settings, not the app's permission.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 获取定位权限
     */
    public static boolean getGPSPower(BaseActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            int check2 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // Both coarse and fine location must be granted; if either is missing, both are asked
            // for in one request.
            if (check != PackageManager.PERMISSION_GRANTED || check2 != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取定位权限");
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        }
        return true;
    }

}

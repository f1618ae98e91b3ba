/*
 * Reads facts about the running app from PackageManager: whether it is debuggable, its launcher
 * activity, the activity whose meta-data holds the key unityplayer.UnityActivity and that
 * activity's screen orientation, plus the version code and first install time. Most methods reach
 * the system through Xlab.getContext(), so that context must exist before they are called;
 * isAppDebug and getFirstInstallTime use the context passed in instead. Failed lookups are printed
 * and turned into fallback values (false, "", -1 or portrait) rather than thrown.
 */
package com.gallavik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.gallavik.Xlab;

import java.util.List;

/**
 * 应用相关的辅助类
 */
public class AppUtils {
    public static boolean isAppDebug(Context context) {
        return isAppDebug(context, context.getPackageName());
    }

    public static boolean isAppDebug(Context context, String packageName) {
        // A null or empty name returns false without a lookup, and an unknown package also ends in
        // false after the stack trace.
        if(TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Bit test on the application flags: any flags value with FLAG_DEBUGGABLE set gives
            // true, whatever other bits are set.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getLauncherActivityName() {
        // Restricting the MAIN/LAUNCHER query to this package keeps other apps' launchers out;
        // with several matches the first entry returned wins, and none gives "".
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(Xlab.getContext().getPackageName());
        List<ResolveInfo> resolveInfos = Xlab.getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos != null && resolveInfos.size() != 0) {
            return resolveInfos.get(0).activityInfo.name;
        } else {
            return "";
        }
    }

    public static String getUnityActivityName() {
        try {
            // GET_ACTIVITIES fills the activity list without meta-data, so each entry is checked
            // through metadataContainsKey.
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                for (ActivityInfo activityInfo:
                        packageInfo.activities) {
                    // Only the presence of the key matters, not its value; the first matching
                    // activity in declaration order is returned.
                    if (metadataContainsKey(activityInfo.name, "unityplayer.UnityActivity")) {
                        return activityInfo.name;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean metadataContainsKey(String className, String key) {
        // 获取指定Activity的信息, 即要获取mata-data标签数据的Activity
        PackageManager packageManager = Xlab.getContext().getPackageManager();
        // The component is built from this app's package plus the class name, so only this app's
        // activities can match.
        ComponentName componentName = new ComponentName(Xlab.getContext(), className);
        try {
            // GET_META_DATA is what fills metaData. An activity without meta-data, or one not
            // found, gives false.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,PackageManager.GET_META_DATA);
            if (activityInfo.metaData != null) {
                if (activityInfo.metaData.containsKey(key)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getUnityActivityScreenOrientation() {
        try {
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                for (ActivityInfo activityInfo:
                        packageInfo.activities) {
                    // Same scan as getUnityActivityName, so both methods pick the same activity.
                    if (metadataContainsKey(activityInfo.name, "unityplayer.UnityActivity")) {
                        return activityInfo.screenOrientation;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Portrait is the fallback when no activity carries the key or the lookup throws.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int getAppVersionCode() {
        try {
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), 0);
            // -1 comes back both for a null PackageInfo and for a missing package.
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static long getFirstInstallTime(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is in milliseconds since the epoch; -1 signals any failure,
            // including a null context.
            return packageInfo != null ? packageInfo.firstInstallTime : -1;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}

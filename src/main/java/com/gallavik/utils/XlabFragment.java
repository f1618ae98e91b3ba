/*
 * Headless fragment that asks for runtime permissions for an activity and reports one boolean.
 * request stores the permissions and callback, then attaches the fragment to the activity. The
 * next onResume, on API 23 or later, calls requestPermissions. The system result is reduced by
 * parseResult and passed to the callback, after which the callback is cleared and the fragment
 * removes itself. request must run before that resume, since onResume reads only the stored
 * fields. Below API 23 nothing is requested and the callback is not called.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

public class XlabFragment extends Fragment {
    // 权限请求码
    private static final int REQUEST_CODE_PERMISSION = 10086;
    /**
     * Starts empty rather than null, so a resume before request takes the nothing-to-ask path.
     */
    private String[] mPermissions = new String[0];
    private RequestPermissionsCallback mRequestPermissionsCallback;

    public static XlabFragment newInstance() {
        XlabFragment fragment = new XlabFragment();
        // Retained across configuration changes, so the stored permissions and callback survive
        // activity recreation while the dialog is up.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void request(Activity activity, String[] permissions, RequestPermissionsCallback callback) {
        this.mPermissions = permissions;
        mRequestPermissionsCallback = callback;
        try {
            // The hashCode tag gives each pending request its own entry. commitAllowingStateLoss
            // lets the add go through after the activity has saved its state.
            activity.getFragmentManager().beginTransaction().add(this, String.valueOf(hashCode())).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no permissions to ask for, the answer is true at once.
            if (mPermissions == null || mPermissions.length == 0) {
                if (mRequestPermissionsCallback != null) {
                    mRequestPermissionsCallback.onRequestPermissionsResult(true);
                    // Cleared and removed as after a result, so a later resume does not report again.
                    mRequestPermissionsCallback = null;
                    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    return;
                }
            }
            requestPermissions(mPermissions, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked. Clearing the callback makes it fire at most once per
        // request.
        if (mRequestPermissionsCallback != null) {
            mRequestPermissionsCallback.onRequestPermissionsResult(parseResult(grantResults));
            mRequestPermissionsCallback = null;
        }
        try {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only true when every permission was granted. An empty result array, which an interrupted or
     * cancelled request gives, is not a grant.
     */
    private boolean parseResult(int[] grantResults) {
        if (grantResults.length == 0) return false;
        for (int grantResult:
                grantResults) {
            // For example, [GRANTED, DENIED] returns false at the second entry.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface RequestPermissionsCallback {
        /**
         * A single flag for all permissions; the caller cannot tell which one was refused.
         */
        void onRequestPermissionsResult(boolean result);
    }
}

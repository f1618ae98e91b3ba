package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallavik.utils.SPUtils;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * What UMRemoteConfig holds of the given type; the SDK hands neither out.
     */
    private static <T> T held(Class<T> type) throws IllegalAccessException {
        for (Field field : UMRemoteConfig.class.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(UMRemoteConfig.getInstance()));
            }
        }
        return null;
    }

    @Test
    public void activatedConfigWithoutValuesStoresDefaultsAndKeepsAuth() throws Exception {
        // preInit at app start turned auto update off
        assertFalse(held(RemoteConfigSettings.class).isAutoUpdateModeEnabled());

        SPUtils.put("kaiping_key", true);
        SPUtils.put("ITL_CD", 5);
        SPUtils.put("SHOW_SKIP_AUTH", true);
        LauncherActivity launcher = AppRun.startLauncher();
        AppRun.tap(AppRun.privacyDialog(), R.id.btn_right);
        AppRun.answerPermissions(launcher, true);

        // what the SDK calls once its servers answer, here with no values for any key
        OnConfigStatusChangedListener listener = held(OnConfigStatusChangedListener.class);
        assertNotNull(listener);
        listener.onActiveComplete();
        assertEquals(30, SPUtils.getInt("ITL_CD", 0));
        assertEquals(30, SPUtils.getInt("NTV_CD", 0));
        assertFalse(SPUtils.getBoolean("kaiping_key", true));
        assertTrue(SPUtils.getBoolean("SHOW_SKIP_AUTH", false));
    }

}

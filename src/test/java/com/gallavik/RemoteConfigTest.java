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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * What UMRemoteConfig holds of the given type; the SDK hands neither out.
     */
    private static <T> T held(Class<T> type) throws IllegalAccessException {
        // Returns the first declared field of exactly this type, or null when there is none. A
        // second field of the same type is never reached.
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

        // Set before launch so the activated config can be seen overwriting them. kaiping_key and
        // ITL_CD are replaced by defaults, while SHOW_SKIP_AUTH keeps its value.
        SPUtils.put("kaiping_key", true);
        SPUtils.put("ITL_CD", 5);
        SPUtils.put("SHOW_SKIP_AUTH", true);
        LauncherActivity launcher = AppRun.startLauncher();
        AppRun.tap(AppRun.privacyDialog(), R.id.btn_right);
        AppRun.answerPermissions(launcher, true);

        // what the SDK calls once its servers answer, here with no values for any key
        OnConfigStatusChangedListener listener = held(OnConfigStatusChangedListener.class);
        assertNotNull(listener);
        // With no activated values, defaults are stored: 30 for both ITL_CD and NTV_CD, and false
        // for kaiping_key.
        listener.onActiveComplete();
        assertEquals(30, SPUtils.getInt("ITL_CD", 0));
        assertEquals(30, SPUtils.getInt("NTV_CD", 0));
        assertFalse(SPUtils.getBoolean("kaiping_key", true));
        assertTrue(SPUtils.getBoolean("SHOW_SKIP_AUTH", false));

        // an empty interval falls back to its default; auth without AUTH_CITY changes nothing
        activated("ITL_CD", "");
        activated("AUTH_1_xiaomi_xiaomi", "{\"SHOW_SKIP_AUTH\":false}");
        listener.onActiveComplete();
        assertEquals(30, SPUtils.getInt("ITL_CD", 0));
        assertTrue(SPUtils.getBoolean("SHOW_SKIP_AUTH", false));
    }

    /**
     * Puts a value among the activated ones, as the SDK keeps them.
     */
    @SuppressWarnings("unchecked")
    private static void activated(String key, String value) throws Exception {
        // get(null) below reads this field as static.
        Field active = UMRemoteConfig.class.getDeclaredField("d");
        active.setAccessible(true);
        // The map key and the key the entry carries are set to the same string.
        com.umeng.cconfig.b.c entry = new com.umeng.cconfig.b.c();
        entry.a = key;
        entry.b = value;
        ((Map<String, Object>) active.get(null)).put(key, entry);
    }

}

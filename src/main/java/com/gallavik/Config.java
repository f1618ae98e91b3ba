/*
 * Holds the Umeng app key as a public compile-time constant.
 */
package com.gallavik;

public class Config {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

}

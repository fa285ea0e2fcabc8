/*
 * Shared constants: the five UTM query parameter names and the recognised ad type names.
 */
package com.minevel.aiqua.sdk;

import java.util.Arrays;
import java.util.HashSet;

public class SdkConstants {

    public static final HashSet UTM_PARAMS = new HashSet<String>(Arrays.asList(new String[]{"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"}));
    public static final String[] AD_TYPES = new String[]{"dynamic", "gif", "internalGif"};
}

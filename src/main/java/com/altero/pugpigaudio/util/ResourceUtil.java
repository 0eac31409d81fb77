/*
 * Resolves layout and view ids by resource name against the application's own package, using the
 * context stored by init; any lookup before init fails on the null context.
 */
package com.altero.pugpigaudio.util;

import android.content.Context;

/**
 * Looks resources up by name in the application's package.
 */
public class ResourceUtil {

    private static Context context;

    public static void init(Context context) {
        ResourceUtil.context = context.getApplicationContext();
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        // Returns 0 when no resource matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

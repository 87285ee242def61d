// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map renders natively and cannot run
// under Robolectric. Only the members that the app calls, written for this project: a map that
// draws nothing but keeps its markers, camera and a location from a setting.
package com.amap.api.maps;

import android.content.Context;

/** Privacy consent flags; recorded only. */
public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}

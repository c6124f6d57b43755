package com.dalmeza.utils;

import android.content.Context;

import java.util.UUID;

public class DeviceUtil {
    /**
     * A random UUID made on the first call and kept, so it stays the same for this install.
     */
    public static String getUUID(Context context) {
        String uuid = Sputils.getSPstring("uuid", "", context);
        // Empty means none made yet; the save runs in the background, but later reads in this
        // process see it at once.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            Sputils.putSPstring("uuid", uuid, context);
        }
        return uuid;
    }
}

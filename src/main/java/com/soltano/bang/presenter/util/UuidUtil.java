package com.soltano.bang.presenter.util;

import android.net.Uri;

import java.util.UUID;

public class UuidUtil {

    /**
     * Create a name based uuid
     * @param str source unique string
     * @return the uuid
     */
    public static String nameUuid(String str) {
        if (str != null && !str.equalsIgnoreCase("")) {
            UUID uuid = UUID.nameUUIDFromBytes(str.getBytes());
            return uuid.toString();
        }
        return UUID.randomUUID().toString();
    }

    /**
     * create a uri
     * @param name the name to make the uri
     * @return the parsed uri
     */
    public static Uri parseUri(String name) {
        return Uri.parse(name);
    }

    /**
     * Create a compact random uuid
     * @return the uuid
     */
    public static String randomUuidCompact() {
        UUID uuid = UUID.randomUUID();
        String uuidStr = uuid.toString();
        uuidStr = uuidStr.replaceAll("-","");
        return uuidStr;
    }
}

/*
 * Replaces the numeric-address parse with one that only resolves text shaped like dotted digits or
 * containing a colon, and returns null instead of throwing.
 */
package cn.dorbetra.wts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host fix (registered in robolectric.properties): only a written-out address counts as numeric,
 * as on a device. Robolectric's own version resolves the name, so it takes "localhost" for an IP
 * address and the OSS client then builds its IP-style request.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|.*:.*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

// Stand-in for the EventIo SDK's OAID helper (com.satori.sdk.io.event), which no registry here serves.
// The OAID can be read only where the device's OAID provider library (MSA) is present.
package com.satori.sdk.io.event.oaid;

import android.content.Context;

public class Util {

    public static boolean canReadOAID(Context context) {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, context.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

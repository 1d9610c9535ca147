// Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry here serves.
// It logs what it is given under the tag "UdeskSDKManager"; it connects to nothing.
package cn.udesk;

import android.content.Context;
import android.util.Log;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        Log.d("UdeskSDKManager", "initApiKey domain: " + domain + ", appKey: " + appKey + ", appId: " + appId);
    }
}

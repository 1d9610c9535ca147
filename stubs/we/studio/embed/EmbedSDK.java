// Stand-in for the Embed analytics SDK (we.studio.embed), which no registry here serves.
// It logs what it is given under the tag "EmbedSDK"; it sends nothing.
package we.studio.embed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EmbedSDK {

    private static final String TAG = "EmbedSDK";
    private static final EmbedSDK INSTANCE = new EmbedSDK();

    public static EmbedSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d(TAG, "init logEnable: " + EmbedLog.isLogEnable);
    }

    public static void reportCustomEvent(Context context, String event, Map<String, Object> params) {
        Log.d(TAG, "reportCustomEvent: " + event + " " + params);
    }
}

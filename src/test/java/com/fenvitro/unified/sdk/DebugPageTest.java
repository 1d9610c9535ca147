package com.fenvitro.unified.sdk;

import static com.fenvitro.unified.sdk.HostApp.app;
import static com.fenvitro.unified.sdk.HostApp.init;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.d.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @Test
    public void debugPageListsKeysAndActs() throws Exception {
        // init skips setup when the static flag is already set, so it is cleared to make this init
        // run fully.
        FenviTro.initialized = false;
        init(null, null);
        // Any bytes work here, because the SHA-1 is always 20 bytes; the test checks only its
        // format.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        FenviTro.showDebugPage(app());
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Up to 200 tries of 50 ms, idling the main looper so the posted adapter can attach.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Each row as the page binds it: "section/title: value", with its action button by title.
        Map<String, String> rows = new HashMap<>();
        Map<String, View> actions = new HashMap<>();
        String section = "";
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String title = ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
            TextView value = holder.itemView.findViewById(R.id.tv_value);
            // Header rows have no tv_value, so they start a new section.
            if (value == null) {
                section = title;
            } else {
                rows.put(section + "/" + title, value.getText().toString());
                // Buttons are keyed by title alone, so for a title in several sections, such as
                // AppKey, the last row bound wins.
                actions.put(title, holder.itemView.findViewById(R.id.btn_action));
            }
        }
        assertEquals("example_umeng_key", rows.get("Umeng/AppKey"));
        assertEquals("example_af_dev_key", rows.get("AppsFlyer/DevKey"));
        assertEquals("example_udesk_key", rows.get("Udesk/AppKey"));
        assertEquals("test_channel", rows.get("FenviTro/Channel"));
        assertEquals("2.1.3", rows.get("TorneRel/Sdk Version"));
        assertEquals(View.GONE, actions.get("AppKey").getVisibility());

        String sha1 = rows.get("TorneRel/Apk KeyStore SHA1");
        // Nineteen "XX:" groups plus a final pair make the 20 bytes of a SHA-1.
        assertTrue(sha1, sha1.matches("([0-9A-F]{2}:){19}[0-9A-F]{2}"));
        actions.get("Apk KeyStore SHA1").performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The Copy action must put the exact row value on the clipboard.
        assertEquals(sha1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TextView check = (TextView) actions.get("Mediation");
        assertEquals("Check", check.getText().toString());
        check.performClick();
        // The Check action reports the appId that init gave TorneRelAds from the host config.
        assertEquals("TorneRel is initialized, appId: example_app_id", ShadowToast.getTextOfLatestToast());
    }
}

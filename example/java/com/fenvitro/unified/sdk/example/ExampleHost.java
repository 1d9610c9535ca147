/*
 * Starts FenviTro as a host app would, with channel "example_channel", debug logs on and no extra
 * Day-1 retention, then asks it to open the debug page. Robolectric does not launch activities on
 * its own, so the started intent is built into a DebugActivity by hand. The test then waits until
 * the page attaches its adapter and prints each row. A row whose view has no tv_value is printed
 * as a bracketed section title, and any other row as "title: value" with its visible action label.
 */
package com.fenvitro.unified.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitro.unified.sdk.R;
import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.api.InitConfig;
import com.fenvitro.unified.sdk.d.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The shortest host app, run by Robolectric: it inits FenviTro with the strings in example/res,
 * opens the debug page and prints its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to the console, so the SDK's init logs are printed next to
        // the rows.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        FenviTro.init(application, new InitConfig("example_channel", true, null));
        FenviTro.showDebugPage(application);

        // Returns the intent that showDebugPage started, which is needed to build the activity.
        Intent intent = shadowOf(application).getNextStartedActivity();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        RecyclerView recyclerView = activity.recyclerView;
        // The adapter is attached by work posted to the main thread, so the main looper is idled
        // on each try; the wait gives up after 100 tries of 50 ms, about 5 s.
        for (int i = 0; i < 100 && recyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        System.out.println("===== Debug page: " + adapter.getItemCount() + " rows =====");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row is created and bound by hand, so the whole list is printed and not only
            // the rows a laid-out view would show.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            TextView value = holder.itemView.findViewById(R.id.tv_value);
            Button action = holder.itemView.findViewById(R.id.btn_action);
            if (value == null) {
                System.out.println("[" + title.getText() + "]");
            } else {
                System.out.println("  " + title.getText() + ": " + value.getText()
                        + (action.getVisibility() == View.VISIBLE ? "  (" + action.getText() + ")" : ""));
            }
        }
    }
}

/*
 * Turns a mixed list of DebugHeader and DebugItem objects into RecyclerView rows. getItemViewType
 * picks header or item by the row's class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills the title, value and action button. A click on the button goes to
 * onAction, which copies the value for "Copy" or shows TorneRel's init state for "Check". setData
 * replaces the whole list and redraws it.
 */
package com.fenvitro.unified.sdk.d;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitro.unified.sdk.R;
import com.fenvitro.unified.sdk.debug.model.DebugHeader;
import com.fenvitro.unified.sdk.debug.model.DebugItem;
import com.tornerel.ads.core.api.TorneRelAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the {@link DebugHeader} and {@link DebugItem} rows of the debug page.
 */
public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.Holder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final DebugActivity activity;
    /**
     * Each entry must be a DebugHeader or a DebugItem, because any entry that is not a header is
     * cast to DebugItem when bound.
     */
    private List data = new ArrayList<>();

    public DebugAdapter(DebugActivity activity) {
        this.activity = activity;
    }

    public void setData(List data) {
        this.data = data;
        // The list is replaced as a whole, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof DebugHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.fenvitro_item_debug_header : R.layout.fenvitro_item_debug;
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = data.get(position);
        if (row instanceof DebugHeader) {
            holder.title.setText(((DebugHeader) row).title);
            // A header sets only its title, and the return keeps the bind from reaching value and
            // action.
            return;
        }
        final DebugItem item = (DebugItem) row;
        holder.title.setText(item.title);
        holder.value.setText(item.value);
        // A null or empty action hides the button; for example, DebugItem(title, value) has a null
        // action and so shows no button.
        holder.action.setVisibility(TextUtils.isEmpty(item.action) ? View.GONE : View.VISIBLE);
        holder.action.setText(item.action);
        // The listener is set again on each bind because holders are reused, so a click acts on
        // the item bound last.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(item);
            }
        });
    }

    private void onAction(DebugItem item) {
        if ("Copy".equals(item.action)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.title, item.value));
            Toast.makeText(activity, "Copied: " + item.value, Toast.LENGTH_SHORT).show();
        } else if ("Check".equals(item.action)) {
            // Reads the appId that TorneRelAds.init stored; it is null before init, which gives
            // the "not initialized" text.
            String appId = TorneRelAds.getDefault().getAppId();
            Toast.makeText(activity, TextUtils.isEmpty(appId) ? "TorneRel is not initialized"
                    : "TorneRel is initialized, appId: " + appId, Toast.LENGTH_SHORT).show();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        final Button action;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            value = itemView.findViewById(R.id.tv_value);
            action = itemView.findViewById(R.id.btn_action);
        }
    }
}

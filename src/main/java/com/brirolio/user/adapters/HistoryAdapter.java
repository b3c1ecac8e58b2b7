/*
 * Renders transaction history rows showing the method, the amount in BDT, the status, the date and
 * a multi-line block built from each item's details map, with the status coloured by its value.
 * onCreateViewHolder() inflates item_history and fills the holder's view fields, which
 * onBindViewHolder() then relies on. The items list is held by reference, and each element must be
 * a HistoryItem.
 */
package com.brirolio.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.model.HistoryItem;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList items;

    public HistoryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The fields are not final and the constructor leaves them unset. onCreateViewHolder() fills them afterwards,
     * so a holder built any other way has null fields and onBindViewHolder() would throw.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView amountText;
        public TextView statusText;
        public TextView dateText;
        public TextView detailsText;

        public ViewHolder(View view) {
            super(view);
        }
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context. The stored context is used only for the colour
        // lookups in onBindViewHolder().
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.titleText = itemView.findViewById(R.id.tv_transaction_method);
        holder.amountText = itemView.findViewById(R.id.tv_amount);
        holder.statusText = itemView.findViewById(R.id.tv_status);
        holder.dateText = itemView.findViewById(R.id.tv_date);
        holder.detailsText = itemView.findViewById(R.id.tv_sender_account);
        return holder;
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HistoryItem item = (HistoryItem) items.get(position);

        viewHolder.titleText.setText(item.historyType);
        // Appends the unit to the string form of the amount, so an amount of 250 shows as "250
        // BDT".
        viewHolder.amountText.setText(item.amount + " BDT");
        viewHolder.statusText.setText(item.status);
        viewHolder.dateText.setText(item.createdAt);

        // Each details entry becomes a "key: value" line in the map's iteration order, and details
        // must be non-null or the loop throws.
        StringBuilder detailsBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : item.details.entrySet()) {
            detailsBuilder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        // trim() drops the newline left after the last entry, so entries from=A and ref=7 give
        // "from: A\nref: 7". An empty map gives an empty string.
        String detailsContent = detailsBuilder.toString().trim();
        viewHolder.detailsText.setText(detailsContent);

        // The checks are case-insensitive and written as literal.equalsIgnoreCase(status), so
        // "SUCCESS" still turns green, while a null status matches nothing and takes the default
        // text_color branch. Success, accepted and approved share green, pending is orange, and
        // cancelled and rejected use two different red resources. Every bind sets some colour, so
        // a recycled row never keeps the colour of the status it showed before.
        String status = item.status;
        if ("success".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else if ("accepted".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else if ("approved".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else if ("pending".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_orange_color));
        } else if ("cancelled".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.red_color));
        } else if ("rejected".equalsIgnoreCase(status)) {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.red_color_text));
        } else {
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_color));
        }
    }

    // Item count
    @Override
    public final int getItemCount() {
        return items.size();
    }
}

/*
 * Shows mobile payment gateways, one row each with a logo, name, apiKey and URL, and hands the
 * clicked MobileGateway to a GatewayClickListener. onCreateViewHolder() inflates
 * single_mobile_additional_layout, and ViewHolder resolves its four views once. onBindViewHolder()
 * then fills them from the element at the position. The gateways list is held by reference, so
 * every element must be a MobileGateway, and its current size is the item count.
 */
package com.brirolio.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.addmoney.MobileGatewayListener;
import com.brirolio.user.model.MobileGateway;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.GatewayClickListener;

public class MobileGatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList gateways;
    public final MobileGatewayListener listener;

    public interface OnGatewayOneMethod {}

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView detailText;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title_text);
            subtitleText = view.findViewById(R.id.subtitle_text);
            detailText = view.findViewById(R.id.detail_text);
            // If the inflated layout has no logo_image view, logoImage is null and the Glide
            // into() call in onBindViewHolder() throws.
            logoImage = view.findViewById(R.id.logo_image);
        }
    }

    /**
     * The list is not copied, so callers must notify the adapter after changing it.
     */
    public MobileGatewayAdapter(Context context, ArrayList gateways,
                                MobileGatewayListener listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_mobile_additional_layout, parent, false);
        return new ViewHolder(view);
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MobileGateway gateway = (MobileGateway) gateways.get(position);
        // The logo load comes before any setText, so a null logoImage throws before the row's text
        // is updated. On a recycled view, into() replaces the previous row's pending load.
        Glide.with(context).load(gateway.logo)
                .into(viewHolder.logoImage);
        viewHolder.titleText.setText(gateway.gatewayName);
        viewHolder.subtitleText.setText(gateway.apiKey);
        viewHolder.detailText.setText(gateway.gatewayUrl);
        // Unlike the position-based ItemClickListener, this passes the gateway object, so a click
        // stays tied to the bound item even if positions shift before the next rebind. The first
        // argument is 1 here and 0 in BankGatewayAdapter.
        viewHolder.itemView.setOnClickListener(
                new GatewayClickListener(1, this, gateway)
        );
    }

    // Item count
    @Override
    public final int getItemCount() {
        return gateways.size();
    }
}

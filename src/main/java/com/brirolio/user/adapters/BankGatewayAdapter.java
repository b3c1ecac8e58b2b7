/*
 * Shows one card per bank gateway, each with a title, account details and a logo, and attaches a
 * click listener that carries the row's BankGateway. The gateways list is kept by reference, so
 * getItemCount() and onBindViewHolder() read it live, and every element must be a BankGateway or
 * the cast in onBindViewHolder() throws. onCreateViewHolder() inflates the row layout and
 * ViewHolder looks up its seven views once, so binding only sets text, loads the logo and replaces
 * the listener.
 */
package com.brirolio.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.addmoney.ManualAddMoneyErrorListener;
import com.brirolio.user.model.BankGateway;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.GatewayClickListener;

public class BankGatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGatewayTwoMethod {}

    public final Context context;
    public final ArrayList gateways;
    public final ManualAddMoneyErrorListener listener;

    /**
     * The list is stored as given, not copied, so changes to it show only after the caller
     * notifies the adapter.
     */
    public BankGatewayAdapter(Context context, ArrayList gateways,
                              ManualAddMoneyErrorListener listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView titleText;
        public final TextView accountNameText;
        public final TextView accountNoText;
        public final TextView ibnText;
        public final TextView branchText;
        public final TextView countryText;

        /**
         * Each findViewById runs once per inflated row, and any id missing from
         * single_bank_ac_layout leaves that field null, which makes onBindViewHolder() throw when
         * it touches the field.
         */
        public ViewHolder(View view) {
            super(view);
            branchText = view.findViewById(R.id.branch_text);
            accountNameText = view.findViewById(R.id.account_name);
            accountNoText = view.findViewById(R.id.account_number);
            ibnText = view.findViewById(R.id.ibn_text);
            countryText = view.findViewById(R.id.country_text);
            logoImage = view.findViewById(R.id.logo_image);
            titleText = view.findViewById(R.id.title_text);
        }
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_bank_ac_layout, parent, false);
        return new ViewHolder(view);
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BankGateway gateway = (BankGateway) gateways.get(position);
        viewHolder.titleText.setText(gateway.title);
        // String concatenation turns a null field into the text "null", so a gateway with no
        // accountName shows "A/C Name: null".
        viewHolder.accountNameText.setText("A/C Name: " + gateway.accountName);
        viewHolder.accountNoText.setText("A/C No: " + gateway.accountNo);
        viewHolder.ibnText.setText("IBN No: " + gateway.ibnNo);
        viewHolder.branchText.setText("Branch: " + gateway.branch);
        viewHolder.countryText.setText("Country: " + gateway.country);
        // Glide loads the logo asynchronously, and calling into() on a recycled ImageView replaces
        // the load begun for the row that view showed before.
        Glide.with(context).load(gateway.logoUrl)
                .into(viewHolder.logoImage);
        // A new listener is built on each bind and gets the gateway object itself rather than its
        // position, with 0 as the first argument where MobileGatewayAdapter passes 1.
        viewHolder.itemView.setOnClickListener(
                new GatewayClickListener(0, this, gateway)
        );
    }

    // Item count
    @Override
    public final int getItemCount() {
        return gateways.size();
    }
}

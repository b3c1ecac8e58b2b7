/*
 * Displays offers as banners, each with a title and an image loaded through Glide, and wires each
 * row to an ItemClickListener with its position. The offers list is held by reference. Every
 * element must be an Offer, and the list size is read live as the item count.
 */
package com.brirolio.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.fragments.ResponseErrorHandler;
import com.brirolio.user.model.Offer;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList offers;
    public final ResponseErrorHandler responseErrorHandler;

    public interface OnClickListeners {}

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final TextView titleText;

        public ViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.banner_image);
            // If the inflated layout has no banner_title view, titleText is null and setText in
            // onBindViewHolder() throws.
            titleText = view.findViewById(R.id.banner_title);
        }
    }

    /**
     * The list is stored as given, so later changes appear only after the caller notifies the
     * adapter.
     */
    public OfferAdapter(Context context, ArrayList offers, ResponseErrorHandler responseErrorHandler) {
        super();
        this.context = context;
        this.offers = offers;
        this.responseErrorHandler = responseErrorHandler;
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_banner_layout, parent, false);
        return new ViewHolder(view);
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Offer offer = (Offer) offers.get(position);
        // The title is set before the image load starts, so a missing banner_title view throws
        // before Glide is called. The load itself runs asynchronously and replaces any earlier
        // load on a recycled bannerImage.
        viewHolder.titleText.setText(offer.offerTitle);
        Glide.with(context).load(offer.offerImage)
                .into(viewHolder.bannerImage);
        // The listener captures the bind-time position and 2 as its last argument.
        // MobileBankingAdapter calls the same constructor with 1.
        viewHolder.itemView.setOnClickListener(
                new ItemClickListener(this, position, 2)
        );
    }

    // Item count
    @Override
    public final int getItemCount() {
        return offers.size();
    }
}

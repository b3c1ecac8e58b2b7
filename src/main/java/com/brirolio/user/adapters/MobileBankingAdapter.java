package com.brirolio.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.fragments.ResponseErrorHandler;
import com.brirolio.user.model.MBankingModel;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * Lists mobile banking options as rows with a logo and a name, each with a click listener that
 * receives this adapter and the row position. The items list is held by reference, every element
 * must be an MBankingModel, and getItemCount() reads its size on each call.
 */
public class MobileBankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final ResponseErrorHandler responseErrorHandler;

    public interface OnMBankingClick {}

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public final TextView nameText;

        public ViewHolder(View view) {
            super(view);
            iconImage = view.findViewById(R.id.icon_image);
            nameText = view.findViewById(R.id.name_text);
        }
    }

    /**
     * Stores the list as given, so the adapter sees later changes only once the caller notifies
     * it.
     */
    public MobileBankingAdapter(Context context, ArrayList items, ResponseErrorHandler responseErrorHandler) {
        super();
        this.context = context;
        this.items = items;
        this.responseErrorHandler = responseErrorHandler;
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.single_mbanking_layout, parent, false);
        return new ViewHolder(view);
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MBankingModel model = (MBankingModel) items.get(position);
        viewHolder.nameText.setText(model.name);
        // Glide fetches the logo asynchronously, and into() on a recycled view cancels the earlier
        // row's load, so an old logo does not land in a reused row.
        Glide.with(context).load(model.logo)
                .into(viewHolder.iconImage);
        // The listener gets the position at bind time, which stays correct only while the list is
        // unchanged or the row is rebound after each change. The last argument is 1 here, 0 in
        // AdminAdapter and 2 in OfferAdapter.
        viewHolder.itemView.setOnClickListener(
                new ItemClickListener(this, position, 1)
        );
    }

    // Item count
    @Override
    public final int getItemCount() {
        return items.size();
    }
}

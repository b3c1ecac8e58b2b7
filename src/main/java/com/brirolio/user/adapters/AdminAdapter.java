package com.brirolio.user.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.model.Users;
import com.brirolio.user.screens.ChatActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * Lists one row per entry of users, showing the user name. The list is held by reference, not
 * copied, so every element must be a Users, and getItemCount() reads its size live on each call.
 */
public class AdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ChatActivity activity;
    public final ArrayList users;

    public AdminAdapter(ChatActivity activity, ArrayList users) {
        this.activity = activity;
        this.users = users;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.title_text);
        }
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.single_mobile_layout, parent, false);
        return new ViewHolder(view);
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Unchecked cast: an element that is not a Users throws ClassCastException here.
        Users user = (Users) users.get(position);
        viewHolder.nameText.setText(user.userName);
        // Tag 0 sets these clicks apart from MobileBankingAdapter (1) and OfferAdapter (2), which
        // build the same listener class. The position is fixed at bind time, so a list change
        // without a rebind leaves the click carrying the old index.
        viewHolder.itemView.setOnClickListener(
                new ItemClickListener(this, position, 0)
        );
    }

    // Item count
    @Override
    public final int getItemCount() {
        return users.size();
    }
}

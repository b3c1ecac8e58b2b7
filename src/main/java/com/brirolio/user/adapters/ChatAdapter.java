package com.brirolio.user.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.model.Chats;
import com.brirolio.user.screens.MessageActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Two row layouts are chosen per message by getItemViewType(). Both share one ViewHolder, so each layout must
 * contain R.id.message_text.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any view type other than ADMIN falls to the second layout in onCreateViewHolder().
     */
    private static final int ADMIN = 1;
    private static final int MESSAGE = 2;

    public final MessageActivity activity;
    public final ArrayList chats;
    public final int currentUserId;

    public ChatAdapter(MessageActivity activity, ArrayList chats, int currentUserId) {
        this.activity = activity;
        this.chats = chats;
        this.currentUserId = currentUserId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;

        public ViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.message_text);
        }
    }

    // View type for the item at the given position
    @Override
    public final int getItemViewType(int position) {
        Chats chat = (Chats) chats.get(position);
        // A message whose senderId equals currentUserId gets ADMIN. Every other message gets
        // MESSAGE.
        return chat.senderId == currentUserId ? ADMIN : MESSAGE;
    }

    // Creates the view holder, using a different layout per view type
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ADMIN ? new ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.single_messages_admin_layout, parent, false)) :
                new ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.single_messages_admin_two_layout, parent, false));
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Chats chat = (Chats) chats.get(position);
        // Only the message text is bound, and both view types show the same field.
        viewHolder.messageText.setText(chat.message);
    }

    // Item count
    @Override
    public final int getItemCount() {
        return chats.size();
    }
}

/*
 * Opens the conversation with the receiver id taken from the intent. It builds the message list
 * around a ChatAdapter that knows the logged-in user's id, and hands this activity to
 * SendMessageClickListener and ChatHistoryCallback. The public fields are the state those objects
 * can reach: messages is the list the adapter shows, messageInput holds the text, and receiverId
 * and sendUrl address the requests.
 */
package com.brirolio.user.screens;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.R;
import com.brirolio.user.adapters.ChatAdapter;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.Preferences;
import com.brirolio.user.model.Chats;

import java.util.ArrayList;

/**
 * The chat with one admin: its whole history and a field to send a message.
 */
public class MessageActivity extends AppCompatActivity {
    /**
     * Final and given to chatAdapter, so it must be changed in place; replacing it is impossible
     * and the adapter keeps this very list.
     */
    public final ArrayList<Chats> messages = new ArrayList<>();
    public ChatAdapter chatAdapter;
    public RecyclerView messageList;
    public EditText messageInput;
    public Preferences preferences;
    public int receiverId;
    public String sendUrl;
    public boolean atBottom = true;
    public boolean scrollingDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        preferences = new Preferences(this);
        // A missing receiverId extra gives 0; ChatTest passes the id from an admin row, or a
        // literal 2.
        receiverId = getIntent().getIntExtra("receiverId", 0);
        sendUrl = getString(R.string.base_url) + "messages/send";
        // The stored user_id (0 if absent) lets the adapter tell the user's own rows from the
        // other side's; ChatTest sees view type 1 for own and 2 for the admin's.
        chatAdapter = new ChatAdapter(this, messages, preferences.sharedPreferences.getInt("user_id", 0));
        messageList = findViewById(R.id.message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(chatAdapter);
        messageInput = findViewById(R.id.message_input);
        // Both buttons share SendMessageClickListener; the second argument, 0 or 1, selects its
        // behaviour.
        findViewById(R.id.send_button).setOnClickListener(new SendMessageClickListener(this, 0));
        findViewById(R.id.back_button).setOnClickListener(new SendMessageClickListener(this, 1));
        // The history is requested as soon as the screen opens, and the same callback object fills
        // both listener slots of Helper.send.
        ChatHistoryCallback history = new ChatHistoryCallback(this, 1);
        Helper.send(this, "messages?receiver_id=" + receiverId, null, history, history);
    }
}

/*
 * Transaction history screen. onCreate shows the loading dialog and sends a GET to "history".
 * onResponse turns each entry into a HistoryItem, copying type, amount, status, date and every
 * pair of its "details" object, then redraws the list. Items are added in the order of the reply,
 * so the list shows them in the order the server sends.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.adapters.HistoryAdapter;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.fragments.ResponseErrorHandler;
import com.brirolio.user.model.HistoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's transactions, newest first.
 */
public class HistoryActivity extends AppCompatActivity implements Response.Listener<JSONObject> {
    public final ArrayList<HistoryItem> items = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        historyAdapter = new HistoryAdapter(this, items);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(historyAdapter);
        loading = Helper.loadingDialog(this);
        loading.show();
        Helper.send(this, "history", null, this, new ResponseErrorHandler(this, loading));
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissed before parsing, so the dialog closes even if the reply is malformed.
        loading.dismiss();
        try {
            JSONArray history = response.getJSONArray("history");
            // Each getString or getJSONObject throws on a missing key; the catch ends the loop and
            // keeps the entries already added.
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.getJSONObject(i);
                HistoryItem item = new HistoryItem();
                item.historyType = entry.getString("type");
                item.amount = entry.getString("amount");
                item.status = entry.getString("status");
                item.createdAt = entry.getString("date");
                // LinkedHashMap keeps the details in the order that the keys iterator returns
                // them.
                item.details = new LinkedHashMap<>();
                JSONObject details = entry.getJSONObject("details");
                for (Iterator<String> keys = details.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    item.details.put(key, details.getString(key));
                }
                items.add(item);
            }
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
        // Outside the try, so a partial parse is still shown.
        historyAdapter.notifyDataSetChanged();
    }
}

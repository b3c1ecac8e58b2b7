/*
 * Admin list screen. onCreate shows the loading dialog and sends a GET to "admins". onResponse
 * turns each entry into a Users object and redraws the list. Errors go to a ChatErrorCallback with
 * code 0. showToast dismisses the loading dialog and toasts the given text.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.adapters.AdminAdapter;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.model.Users;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the admins the user can chat with.
 */
public class ChatActivity extends AppCompatActivity implements Response.Listener<JSONObject> {
    public final ArrayList<Users> users = new ArrayList<>();
    public AdminAdapter adminAdapter;
    public ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adminAdapter = new AdminAdapter(this, users);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adminAdapter);
        loading = Helper.loadingDialog(this);
        loading.show();
        Helper.send(this, "admins", null, this, new ChatErrorCallback(this, 0));
    }

    /**
     * Dismisses before toasting, so any error reported through this method also closes the loading
     * dialog.
     */
    public void showToast(String message) {
        loading.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Fills the admin list
    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "id" or "name" stops the loop. Entries added before it stay, and because
            // the notify call is inside the try, the list is not redrawn.
            JSONArray admins = response.getJSONArray("admins");
            for (int i = 0; i < admins.length(); i++) {
                Users user = new Users();
                user.userId = admins.getJSONObject(i).getInt("id");
                user.userName = admins.getJSONObject(i).getString("name");
                users.add(user);
            }
            adminAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
        // Unlike the other screens, onResponse does not dismiss the dialog itself; it posts a
        // DismissRunnable with code 0, which runs after this method returns.
        new Handler().post(new DismissRunnable(0, this));
    }
}

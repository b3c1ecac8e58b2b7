package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.R;
import com.brirolio.user.adapters.AdminAdapter;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.model.Users;

import java.util.ArrayList;

/**
 * Lists the admins the user can chat with.
 */
public class ChatActivity extends AppCompatActivity {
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
        Helper.send(this, "admins", null, new ChatActivity$1(this), new ChatErrorCallback(this, 0));
    }

    public void showToast(String message) {
        loading.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Add-money screen. onCreate wires both gateway lists, shows the loading dialog and sends a GET to
 * "gateways", whose reply fills bankGateways and mobileGateways through this activity's public
 * fields. addMoney takes a gateway string and POSTs it with the entered amount. Both requests
 * report errors to one ManualAddMoneyErrorListener that shares the loading dialog. The video
 * button posts a DismissRunnable with code 2.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.R;
import com.brirolio.user.adapters.BankGatewayAdapter;
import com.brirolio.user.adapters.MobileGatewayAdapter;
import com.brirolio.user.addmoney.ManualAddMoneyErrorListener;
import com.brirolio.user.addmoney.MobileGatewayListener;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.model.BankGateway;
import com.brirolio.user.model.MobileGateway;
import com.brirolio.user.utils.YoutubePopupPlayer;

import java.util.ArrayList;

/**
 * Adds money through a bank or mobile gateway: the amount, then a tap on the gateway.
 */
public class AddMoney extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public so that MobileGatewayListener can append to these lists and redraw their adapters.
     */
    public final ArrayList<BankGateway> bankGateways = new ArrayList<>();
    public final ArrayList<MobileGateway> mobileGateways = new ArrayList<>();
    public BankGatewayAdapter bankAdapter;
    public MobileGatewayAdapter mobileAdapter;
    public EditText amountField;
    public ProgressDialog loading;
    public YoutubePopupPlayer youtubePlayer;
    private ManualAddMoneyErrorListener errorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        amountField = findViewById(R.id.amount_field);
        loading = Helper.loadingDialog(this);
        errorListener = new ManualAddMoneyErrorListener(this, loading);
        bankAdapter = new BankGatewayAdapter(this, bankGateways, errorListener);
        // The mobile adapter is built with the mode-0 listener, which parses the gateways reply
        // into both lists.
        mobileAdapter = new MobileGatewayAdapter(this, mobileGateways, new MobileGatewayListener(this, 0));
        RecyclerView bankList = findViewById(R.id.bank_list);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        bankList.setAdapter(bankAdapter);
        RecyclerView mobileList = findViewById(R.id.mobile_list);
        mobileList.setLayoutManager(new LinearLayoutManager(this));
        mobileList.setAdapter(mobileAdapter);
        youtubePlayer = new YoutubePopupPlayer(this);
        findViewById(R.id.video_button).setOnClickListener(this);
        loading.show();
        // The gateways reply goes to the mobile adapter's listener field; onCreate keeps no other
        // reference to the mode-0 listener.
        Helper.send(this, "gateways", null, mobileAdapter.listener, errorListener);
    }

    // Sends the add-money request for the chosen gateway
    public void addMoney(String gateway) {
        String amount = Helper.trimmedText(amountField);
        // An empty or all-blank amount stops here with an error on the field; no request is sent
        // and the dialog stays hidden.
        if (amount.isEmpty()) {
            amountField.setError("Amount is required");
            amountField.requestFocus();
            return;
        }
        loading.show();
        // Mode 1 makes the listener read the status, clear the amount on success and toast the
        // reply. For example, gateway "x" with amount "50" sends {"gateway":"x","amount":"50"}.
        Helper.send(this, "add-money", Helper.json("gateway", gateway, "amount", amount),
                new MobileGatewayListener(this, 1), errorListener);
    }

    @Override
    public void onClick(View view) {
        new Handler().post(new DismissRunnable(2, this));
    }
}

/*
 * Parses AddMoney's server replies straight into the activity's public fields. Mode 0 turns the
 * gateways reply into BankGateway and MobileGateway objects, appends them to the activity's two
 * lists and tells both adapters to redraw. Any other mode reads the add-money reply's status,
 * clears the amount on success and toasts the message or the errors. The loading dialog is
 * dismissed before parsing in either mode, so it closes even when parsing fails.
 */
package com.brirolio.user.addmoney;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.brirolio.user.model.BankGateway;
import com.brirolio.user.model.MobileGateway;
import com.brirolio.user.screens.AddMoney;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddMoney's reply listener. Mode 0 fills the bank and mobile gateway lists; any other mode toasts
 * the add-money reply.
 */
public final class MobileGatewayListener implements Response.Listener<JSONObject> {
    private final AddMoney activity;
    /**
     * 0 selects the gateway-list parse; every other value, such as the 1 that addMoney passes,
     * selects the add-money reply.
     */
    private final int mode;

    public MobileGatewayListener(AddMoney activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.loading.dismiss();
        try {
            switch (mode) {
                case 0: {
                    // getJSONArray and getString throw on a missing key, so one absent field stops
                    // the parse. Gateways added before it stay in the list, and the adapters are
                    // not notified, because the notify calls come after both loops.
                    JSONArray banks = response.getJSONArray("bank");
                    for (int i = 0; i < banks.length(); i++) {
                        JSONObject item = banks.getJSONObject(i);
                        BankGateway gateway = new BankGateway();
                        gateway.title = item.getString("title");
                        gateway.accountName = item.getString("account_name");
                        gateway.accountNo = item.getString("account_no");
                        gateway.ibnNo = item.getString("ibn_no");
                        gateway.branch = item.getString("branch");
                        gateway.country = item.getString("country");
                        gateway.logoUrl = item.getString("logo");
                        // Appends without clearing, so the gateways of a later mode-0 reply are
                        // added after any already in the list.
                        activity.bankGateways.add(gateway);
                    }
                    JSONArray wallets = response.getJSONArray("mobile");
                    for (int i = 0; i < wallets.length(); i++) {
                        JSONObject item = wallets.getJSONObject(i);
                        MobileGateway gateway = new MobileGateway();
                        gateway.gatewayName = item.getString("name");
                        gateway.logo = item.getString("logo");
                        gateway.apiKey = item.getString("api_key");
                        gateway.gatewayUrl = item.getString("url");
                        activity.mobileGateways.add(gateway);
                    }
                    activity.bankAdapter.notifyDataSetChanged();
                    activity.mobileAdapter.notifyDataSetChanged();
                    break;
                }
                default: {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        activity.amountField.setText("");
                    }
                    // The text comes from "message" on success and from "errors" on failure. For a
                    // false status with no "errors" key, getString throws and no toast appears.
                    Toast.makeText(activity, response.getString(status ? "message" : "errors"), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
    }
}

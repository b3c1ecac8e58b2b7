/*
 * Builds the dashboard: two RecyclerViews backed by the services and offers lists, and ten buttons
 * that each open a screen. onCreateView wires the adapters, shows the loading dialog and sends a
 * GET to "dashboard". onResponse fills both lists from the reply, stores each screen's tutorial
 * video link in static fields, and redraws the adapters. Errors go to a ResponseErrorHandler that
 * shares the same loading dialog; both adapters are given that handler too.
 */
package com.brirolio.user.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.adapters.MobileBankingAdapter;
import com.brirolio.user.adapters.OfferAdapter;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.model.MBankingModel;
import com.brirolio.user.model.Offer;
import com.brirolio.user.screens.AddMoney;
import com.brirolio.user.screens.BankTransfer;
import com.brirolio.user.screens.ChatActivity;
import com.brirolio.user.screens.Complain;
import com.brirolio.user.screens.HistoryActivity;
import com.brirolio.user.screens.PayBill;
import com.brirolio.user.screens.Profile;
import com.brirolio.user.screens.Recharge;
import com.brirolio.user.screens.RemittanceActivity;
import com.brirolio.user.screens.SendMoney;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard: the mobile banking services, the offers, and a button for each other screen. Its
 * reply also gives each screen's tutorial video link.
 */
public class BkashDashboardFragment extends Fragment implements Response.Listener<JSONObject>, View.OnClickListener {
    /**
     * Static, so the links outlive this fragment and can be read without a reference to it. They
     * stay null until a dashboard reply with a "videos" object arrives.
     */
    public static String mobileBankingVideoUrl;
    public static String addMoneyVideoUrl;
    public static String bankTransferVideoUrl;
    public static String payBillVideoUrl;
    public static String sendMoneyVideoUrl;
    public static String rechargeVideoUrl;

    /**
     * BUTTONS and SCREENS are parallel: the button at index i opens the screen at index i, so both
     * arrays must keep the same order and length. For example, add_money_button at index 5 opens
     * AddMoney.
     */
    private static final int[] BUTTONS = {R.id.chat_button, R.id.complain_button, R.id.pay_bill_button,
            R.id.recharge_button, R.id.profile_button, R.id.add_money_button, R.id.bank_transfer_button,
            R.id.send_money_button, R.id.remittance_button, R.id.history_button};
    private static final Class<?>[] SCREENS = {ChatActivity.class, Complain.class, PayBill.class,
            Recharge.class, Profile.class, AddMoney.class, BankTransfer.class,
            SendMoney.class, RemittanceActivity.class, HistoryActivity.class};

    public final ArrayList<MBankingModel> services = new ArrayList<>();
    public final ArrayList<Offer> offers = new ArrayList<>();
    public MobileBankingAdapter servicesAdapter;
    public OfferAdapter offerAdapter;
    public ProgressDialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        loading = Helper.loadingDialog(requireContext());
        // One handler serves the dashboard request and both adapters, so any error reported
        // through it dismisses this same loading dialog.
        ResponseErrorHandler errorHandler = new ResponseErrorHandler(requireActivity(), loading);
        servicesAdapter = new MobileBankingAdapter(requireContext(), services, errorHandler);
        offerAdapter = new OfferAdapter(requireContext(), offers, errorHandler);
        RecyclerView serviceList = view.findViewById(R.id.service_list);
        serviceList.setLayoutManager(new LinearLayoutManager(requireContext()));
        serviceList.setAdapter(servicesAdapter);
        RecyclerView offerList = view.findViewById(R.id.offer_list);
        offerList.setLayoutManager(new LinearLayoutManager(requireContext()));
        offerList.setAdapter(offerAdapter);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The dialog is shown before sending, because both the listener and the error handler
        // dismiss it.
        loading.show();
        Helper.send(requireContext(), "dashboard", null, this, errorHandler);
        return view;
    }

    @Override
    public void onResponse(JSONObject response) {
        loading.dismiss();
        try {
            // getJSONArray and getString throw on a missing key, and the catch then skips
            // everything after it. A missing "offers", for example, keeps the services already
            // added and leaves the video links unchanged.
            JSONArray serviceArray = response.getJSONArray("services");
            for (int i = 0; i < serviceArray.length(); i++) {
                MBankingModel service = new MBankingModel();
                service.name = serviceArray.getJSONObject(i).getString("name");
                service.logo = serviceArray.getJSONObject(i).getString("logo");
                services.add(service);
            }
            JSONArray offerArray = response.getJSONArray("offers");
            for (int i = 0; i < offerArray.length(); i++) {
                Offer offer = new Offer();
                offer.offerTitle = offerArray.getJSONObject(i).getString("title");
                offer.offerImage = offerArray.getJSONObject(i).getString("image");
                offers.add(offer);
            }
            JSONObject videos = response.getJSONObject("videos");
            mobileBankingVideoUrl = videos.getString("mobile_banking");
            addMoneyVideoUrl = videos.getString("add_money");
            bankTransferVideoUrl = videos.getString("bank_transfer");
            payBillVideoUrl = videos.getString("pay_bill");
            sendMoneyVideoUrl = videos.getString("send_money");
            rechargeVideoUrl = videos.getString("recharge");
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
        // These calls sit outside the try, so the lists redraw with whatever was parsed, even when
        // parsing stopped early.
        servicesAdapter.notifyDataSetChanged();
        offerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Looks the clicked id up in BUTTONS and starts the screen at the same index; an id that
        // is not in the array starts nothing.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == view.getId()) {
                startActivity(new Intent(requireContext(), SCREENS[i]));
            }
        }
    }
}

/*
 * Reuses ResponseErrorHandler unchanged for AddMoney. It dismisses the shared loading dialog,
 * opens the session dialog on 401 and toasts any other error.
 */
package com.brirolio.user.addmoney;

import android.app.Dialog;

import com.brirolio.user.fragments.ResponseErrorHandler;
import com.brirolio.user.screens.AddMoney;

/**
 * AddMoney's error listener, for the gateways and the add-money request alike.
 */
public class ManualAddMoneyErrorListener extends ResponseErrorHandler {
    public ManualAddMoneyErrorListener(AddMoney activity, Dialog loading) {
        super(activity, loading);
    }
}

/*
 * Turns a click on a gateway row into AddMoney.addMoney with that gateway's name, taking the
 * activity from the adapter's context.
 */
package listeners;

import android.view.View;

import com.brirolio.user.adapters.BankGatewayAdapter;
import com.brirolio.user.adapters.MobileGatewayAdapter;
import com.brirolio.user.model.BankGateway;
import com.brirolio.user.model.MobileGateway;
import com.brirolio.user.screens.AddMoney;

/**
 * A gateway row's click: hands the chosen gateway to AddMoney. Mode 0 is a bank gateway, any other
 * mode a mobile gateway.
 */
public final class GatewayClickListener implements View.OnClickListener {
    private final int mode;
    /**
     * Held as Object and cast by mode at click time, so a mismatched adapter or gateway only
     * fails, with ClassCastException, when the row is clicked.
     */
    private final Object adapter;
    private final Object gateway;

    public GatewayClickListener(int mode, Object adapter, Object gateway) {
        this.mode = mode;
        this.adapter = adapter;
        this.gateway = gateway;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // The adapter's context must be an AddMoney activity; the bank branch passes
                // title, the mobile branch gatewayName, e.g. City Bank in AddMoneyTest.
                AddMoney activity = (AddMoney) ((BankGatewayAdapter) adapter).context;
                activity.addMoney(((BankGateway) gateway).title);
                break;
            }
            default: {
                AddMoney activity = (AddMoney) ((MobileGatewayAdapter) adapter).context;
                activity.addMoney(((MobileGateway) gateway).gatewayName);
                break;
            }
        }
    }
}

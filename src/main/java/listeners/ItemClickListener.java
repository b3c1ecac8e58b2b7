/*
 * Starts the next screen from the clicked view's own context, using the adapter and row position
 * captured when the listener was built.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.adapters.AdminAdapter;
import com.brirolio.user.adapters.MobileBankingAdapter;
import com.brirolio.user.model.MBankingModel;
import com.brirolio.user.model.Users;
import com.brirolio.user.screens.MessageActivity;
import com.brirolio.user.screens.MobileBanking;
import com.brirolio.user.screens.Recharge;

/**
 * A list row's click. Tag 0: AdminAdapter, opens the chat with that admin; 1: MobileBankingAdapter,
 * opens MobileBanking for that service; any other tag: OfferAdapter, opens Recharge.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final RecyclerView.Adapter adapter;
    /**
     * Fixed at construction rather than read at click time, so it names the row as it stood then.
     */
    private final int position;
    private final int tag;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int tag) {
        this.adapter = adapter;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch (tag) {
            case 0: {
                // The cast requires users to hold Users entries; userId becomes the receiverId
                // extra, which MessageActivity reads with a default of 0.
                Users user = (Users) ((AdminAdapter) adapter).users.get(position);
                context.startActivity(new Intent(context, MessageActivity.class)
                        .putExtra("receiverId", user.userId));
                break;
            }
            case 1: {
                // The service name becomes MobileBanking's title and the service value it sends.
                MBankingModel service = (MBankingModel) ((MobileBankingAdapter) adapter).items.get(position);
                context.startActivity(new Intent(context, MobileBanking.class)
                        .putExtra("service", service.name));
                break;
            }
            default: {
                // No extra is passed, and neither the adapter nor position is used in this branch.
                context.startActivity(new Intent(context, Recharge.class));
                break;
            }
        }
    }
}

/*
 * Only offers the tutorial: its video button posts a DismissRunnable in mode 5, and popupPlayer is
 * created here and public; no money is sent from this class.
 */
package com.brirolio.user.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.utils.YoutubePopupPlayer;

/**
 * Send money: its tutorial video.
 */
public class SendMoney extends AppCompatActivity implements View.OnClickListener {
    public YoutubePopupPlayer popupPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
        popupPlayer = new YoutubePopupPlayer(this);
        findViewById(R.id.video_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        new Handler().post(new DismissRunnable(5, this));
    }
}

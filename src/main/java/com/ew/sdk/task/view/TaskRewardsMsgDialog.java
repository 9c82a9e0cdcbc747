/*
 * Modal dialog that tells the user which reward they earned. onCreate inflates the layout, blocks
 * outside-touch cancel, fills the localized texts and then sets the message. The button or the
 * close icon dismisses it.
 */
package com.ew.sdk.task.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.task.manager.TaskLanguageManager;

class TaskRewardsMsgDialog extends Dialog implements View.OnClickListener {

    private String mMsg;

    private TextView tvRewardsMsg;

    public TaskRewardsMsgDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.mMsg = msg;
    }

    /**
     * 初始化View
     */
    private void initView() {
        TextView tvButton = (TextView) findViewById(R.id.ew_tvButton);
        TextView tvCongratulations = (TextView) findViewById(R.id.ew_tv_congratulations);
        ImageView imgClose = (ImageView) findViewById(R.id.ew_ivClose);
        tvRewardsMsg = (TextView) findViewById(R.id.ew_tv_rewards_msg);
        // The title and button are filled only if the layout contains them.
        if (tvCongratulations != null) {
            tvCongratulations.setText(TaskLanguageManager.getInstance().matchCongratulationLang());
        }

        if (tvButton != null) {
            tvButton.setText(TaskLanguageManager.getInstance().matchGotItLang());
            tvButton.setOnClickListener(this);
        }
        imgClose.setOnClickListener(this);
    }


    /**
     * 设置奖励提示文案
     */
    private void doLogin(){
        if (tvRewardsMsg != null){
            // The message is the localized "earned" text followed by the caller's string. For
            // example, TaskShowMsg passes " 5 coins" for a 5-coin reward.
            tvRewardsMsg.setText(TaskLanguageManager.getInstance().matchEarnRewardsLang() + mMsg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Both the button and the close icon dismiss the dialog. The message view reference is
        // then dropped.
        if (v.getId() == R.id.ew_tvButton || v.getId() == R.id.ew_ivClose) {
            dismiss();
            if(tvRewardsMsg != null){
                tvRewardsMsg = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ew_rewardsmsg_dialog);
        // Tapping outside does not close it, so only the two controls above do.
        this.setCanceledOnTouchOutside(false);

        // initView must run first because doLogin writes into the message view that initView looks
        // up.
        initView();
        doLogin();
    }

}

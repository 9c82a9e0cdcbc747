package com.ixtafen.policy.dialog;

import android.os.Bundle;
import android.view.View;

import x1.PolicyHost;

public final class PolicyClickListener implements View.OnClickListener{

  public final PolicyDialog.ClickAction action;
  public final Bundle extras;


  // the host is accepted but not kept; the action runs without one
  public PolicyClickListener(PolicyDialog.ClickAction action, PolicyHost host, Bundle extras) {
    this.action = action;
    this.extras = extras;
  }

  @Override
  public final void onClick(View view) {
    PolicyDialog.ClickAction.perform(action, null, extras, view);
  }
}

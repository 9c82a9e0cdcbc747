/*
 * Click listener that forwards each click to AuthExitConfirmFragment.onButtonClick, passing the
 * stored fragment, the stored extras and the clicked view.
 */
package com.ixtafen.policy.dialog;

import android.os.Bundle;
import android.view.View;

import listener.AuthExitListener;

public final class PolicyClickListener implements View.OnClickListener{

  public final AuthExitConfirmDialog.AuthExitConfirmFragment action;
  public final Bundle extras;


  // the host is accepted but not kept; the action runs without one
  public PolicyClickListener(AuthExitConfirmDialog.AuthExitConfirmFragment action, AuthExitListener host, Bundle extras) {
    this.action = action;
    this.extras = extras;
  }

  @Override
  public final void onClick(View view) {
    // The host argument is always null here, so the handler never receives a listener.
    AuthExitConfirmDialog.AuthExitConfirmFragment.onButtonClick(action, null, extras, view);
  }
}

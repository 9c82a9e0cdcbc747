/*
 * Hosts full-screen ad pages in one activity. The int extra under VIEW_TYPE picks which model view
 * to build. The activity then forwards its create, resume, back, save-state and destroy events to
 * that view. The screen orientation is locked to whatever the device is in when the activity is
 * created.
 */
package com.ew.sdk.adboost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ew.sdk.adboost.modelview.BaseModelView;
import com.ew.sdk.adboost.modelview.DetailModelView;
import com.ew.sdk.adboost.modelview.InterstitialModelView;
import com.ew.sdk.adboost.modelview.MoreModelView;
import com.ew.sdk.adboost.modelview.OfferModelView;
import com.ew.sdk.adboost.modelview.WebviewModelView;

public class AdActivity extends Activity {
    private BaseModelView modelView;

    /**
     * View-type codes matched in onCreate; the extra defaults to INTERSTITAL when absent.
     */
    public static final int INTERSTITAL = 0x1;
    public static final int OFFER = 0x2;
    public static final int OFFER_DETAIL = 0x3;
    public static final int MORE = 0x4;
    public static final int BROWSER = 0x5;

    public static final String VIEW_TYPE = "view_type";
    public static final String ICON_SHOW = "icon_show";
    public static final String PAGE = "page";
    public static final String AD_TASK_TYPE = "ad_task_type";
    public static final String UNIQUE_ID = "unique_id";
    public static final String URL = "url";
    private int viewType;

    @Override
    protected void onActivityResult(int requestCode,int resultCode,final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The model view decides: returning true lets the default back handling finish the
        // activity, false keeps the page open.
        if (modelView.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests the orientation the device already has, so the ad page keeps the layout it was
        // created in.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent() != null) {
            Intent intent = getIntent();
            // A launching Intent without this extra falls back to the interstitial page.
            viewType = intent.getIntExtra(VIEW_TYPE, INTERSTITAL);
        }
        switch (viewType) {
            case INTERSTITAL:
                modelView = new InterstitialModelView();
                break;
            case OFFER:
                modelView = new OfferModelView();
                break;
            case OFFER_DETAIL:
                modelView = new DetailModelView();
                break;
            case BROWSER:
                modelView = new WebviewModelView();
                break;
            case MORE:
                modelView = new MoreModelView();
                break;
        }
        // Must run after the switch, since resume, save-state, back and destroy all call into
        // modelView.
        modelView.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        modelView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super so the activity is fully resumed before the model view reacts.
        modelView.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the model view add its own state to the bundle that later comes back to it as
        // savedInstanceState in onCreate.
        modelView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

/*
 * Builds a self-served native ad view and hands it to the listener. loadNativeAd checks the
 * network and the "native" data. renderView then inflates a template, takes the next native ad and
 * a random "l" image, fills in the title, description, image and action button, and posts
 * onAdLoaded with the view on BaseAgent.HANDLER. The adData and imageInfo chosen there are shared
 * with showAd, which the caller invokes to log and report an impression. They are also shared with
 * handleClick, which both the button and the whole view call to run the ad action and report a
 * click.
 */
package com.ew.sdk.adboost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.ConditionStyle;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.model.SelfImageInfo;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.ImgLoader;
import com.ew.sdk.utils.SystemUtils;

import java.util.Random;

public class NativeAdapter implements AdAdapter {
    /**
     * Set by each renderView and null until a render finds data; showAd and handleClick check it
     * before acting.
     */
    private SelfAdData adData;
    private SelfImageInfo imageInfo;
    private AdAdapterListener listener;

    public static boolean hasNative() {
        return DataAdapter.hasAdDataByType("native");
    }

    public void loadNativeAd() {
        if (!SystemUtils.isNetworkAvailable()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        } else if (!hasNative()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        renderView();
    }

    // 渲染
    private void renderView() {
        // Only template "n1" is mapped; any other name, or a missing style, falls back to the same
        // layout through the -1 sentinel.
        ConditionStyle conditionStyle = AdConfig.getInstance().getConditionStyleByName("native");
        int templateResId = -1;
        if (conditionStyle != null) {
            switch (conditionStyle.getTemplateNumber()) {
                case "n1":
                    templateResId = R.layout.ew_native_1;
                    break;
            }
        }

        if (templateResId == -1) {
            templateResId = R.layout.ew_native_1;
        }

        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Inflating with a null root drops the layout's root params, so MATCH_PARENT params are
        // set explicitly.
        view = inflater.inflate(templateResId, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        // The view is inflated before the data is chosen; if there is no ad, or the ad has no
        // image of type "l", NO_FILL is reported and the view is never delivered.
        adData = DataAdapter.getNextSelfAdData("native");
        boolean canShow = false;
        if (adData != null) {
            imageInfo = adData.getRandomImageByType("l");
            if (imageInfo != null) {
                canShow = true;
            }
        }
        if (!canShow) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        TextView title = view.findViewById(R.id.ew_adTitle);
        TextView desc = view.findViewById(R.id.ew_adDesc);
        ImageView media = view.findViewById(R.id.ew_adMedia);
        TextView actionBtn = view.findViewById(R.id.ew_adAction);

        if (title != null) {
            title.setText(adData.title);
        }
        if (desc != null) {
            desc.setText(adData.sdesc);
        }

        if (media != null && adData != null && imageInfo != null) {
            // res records the image actually shown, so the later show and click events carry it.
            adData.res = imageInfo.imgurl;
            ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, imageInfo.imgurl), media);
        }

        if (actionBtn != null) {
            // nextInt(2) yields 0 or 1, which gives each button label an even chance.
            Random random = new Random();
            int playNow = random.nextInt(2);
            if (playNow == 0) {
                actionBtn.setText(R.string.ew_play_now);
            } else {
                actionBtn.setText(R.string.ew_start_now);
            }

            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });

            // The configured color is stored without the leading hash, so for example "FF5722"
            // becomes "#FF5722"; an unparsable value is logged and the default green stays.
            int btnColor = Color.parseColor("#4CBE99"); // 默认绿色
            //此处添加用户提供颜色显示功能
            try {
                if (!TextUtils.isEmpty(AdConfig.getInstance().native_btn_color)) {
                    btnColor = Color.parseColor("#" + AdConfig.getInstance().native_btn_color);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
            actionBtn.setBackgroundColor(btnColor);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });

        // With no listener nothing is posted and the built view is simply left unused.
        if (listener != null) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // A view that already has a parent cannot be added to another container, so
                    // any existing parent is removed before the receiver gets the view.
                    ViewGroup oldParent = (ViewGroup) view.getParent();
                    if (oldParent != null) {
                        oldParent.removeView(view);
                    }
                    listener.onAdLoaded(NativeAdapter.this, view);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    // 上报原生广告展示
    public void showAd() {
        // Called by the host when the view is displayed; it logs the package and reports a show
        // event only when the data agent is present, and errors are logged rather than thrown.
        if (adData != null) {
            try {
                DLog.d("adboost", "native", null, "show==>" + adData.pkgname);
                if (SelfConstant.hasDataAgent) {
                    // 上报广告展示数据
                    adData.res = imageInfo.imgurl;
                    EventUtils.event("native", null, "show", adData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * The most recently inflated ad view, which the posted runnable reads when it runs.
     */
    private View view;

    /**
     * The ad action runs and the listener hears the click before the event is reported, so a
     * reporting failure cannot block the action; any exception is logged.
     */
    private void handleClick() {
        try{
            if (adData != null) {
                DLog.d("adboost", "native", null, "click==>" + adData.pkgname);
                ActionUtils.gotoAction(AppStart.mApp, adData, "native");
                if (listener != null) {
                    listener.onAdClicked(this);
                }

                // 数据采集
                adData.res = imageInfo.imgurl;
                if (SelfConstant.hasDataAgent) {
                    // 上报广告点击数据
                    EventUtils.event("native", null, "click", adData);
                }
            }
        }catch (Exception e){
            DLog.e("adClick e",e);
        }

    }
}

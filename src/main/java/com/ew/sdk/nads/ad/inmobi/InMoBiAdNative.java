/*
 * Adapts an InMobi native ad to the SDK's NativeAdAdapter using two slots. loadAd builds
 * pendingNativeAd; bindView moves it into nativeAd, destroying the previous one, and renders it if
 * it is ready. Rendering inflates the ew_native_2 layout at designWidth by designHeight, fills in
 * the title, description, call-to-action and images from the InMobi object, and adds InMobi's
 * primary view to the click container. It then wires click listeners according to a click mode
 * from AdClick and places the result in adLayout. Listener callbacks keep the ready and loading
 * flags and forward events to adsListener; onClick reports clicks on the current nativeAd.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdClick;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.ImgLoader;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMoBiAdNative extends NativeAdAdapter implements View.OnClickListener {
    //  常量字符串
    private final String tag = "InMoBiAdNative";

    /**
     * Set only when the adId contains an underscore. It is parsed straight away in loadAd.
     */
    private String placementId;

    private InMobiNative nativeAd = null;    //  广告网络提供的 Native信息类，通过调用InMoBiNative的方法获得数据 , 当前显示的平台广告
    /**
     * Written only by loadAd and handed over, then cleared, by bindView, so at most one loaded ad
     * waits at a time.
     */
    private InMobiNative pendingNativeAd = null;    //  广告网络提供的 Native信息类，通过调用InMoBiNative的方法获得数据 , 待显示的平台广告
    /**
     * Set only when the clicked view is clickContainer. It is cleared on rootLayout clicks and
     * after each reported click.
     */
    private boolean clickPending;           //  监听事件标示位，记录 onClick 事件被触发时，当前广告是否可点击

    //  UI 组件相关
    private LinearLayout rootLayout;      //  父 Layout
    private ImageView iconView;            //  ICON
    private TextView titleView;           //  标题
    private TextView descView;           //  描述
    private RelativeLayout clickContainer;        //  广告点击区域
    private ImageView mediaView;              //  主视觉图 , 这里使用图片
    private TextView ctaView;   //  引导按钮
    /**
     * Root of the inflated layout. It is the view placed into adLayout and the parent passed to
     * getPrimaryViewOfWidth.
     */
    private ViewGroup adView;

    //  创建 Native 的监听
    private NativeAdEventListener createEventListener() {
        // Each InMobiNative gets its own listener, but every listener writes the same adapter
        // fields through InMoBiAdNative.this.
        return new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdLoadSucceeded");
                }
                // ready is raised before notifying, so isReady is already true inside the
                // onAdLoadSucceeded callback. bindView also needs this flag before it will render.
                InMoBiAdNative.this.ready = true;
                InMoBiAdNative.this.loading = false;
                InMoBiAdNative.this.adsListener.onAdLoadSucceeded(InMoBiAdNative.this.adData);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                InMoBiAdNative.this.ready = false;
                InMoBiAdNative.this.loading = false;
                String errorCode = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdLoadFailed,error:" + errorCode);
                }
                InMoBiAdNative.this.adsListener.onAdNoFound(InMoBiAdNative.this.adData);
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdImpressed");
                }
                // An impression clears ready as well, so the adapter reports itself not ready
                // until loadAd succeeds again.
                InMoBiAdNative.this.ready = false;
                InMoBiAdNative.this.loading = false;
                InMoBiAdNative.this.adsListener.onAdShow(InMoBiAdNative.this.adData);                //  敲定此平台广告展示了
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdClicked");
                }
                InMoBiAdNative.this.adsListener.onAdClicked(InMoBiAdNative.this.adData);
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdStatusChanged");
                }
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdFullScreenDisplayed");
                }
                // Full-screen display, full-screen dismissal and leaving the app all clear both
                // flags without notifying adsListener.
                InMoBiAdNative.this.ready = false;
                InMoBiAdNative.this.loading = false;
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdFullScreenWillDisplay");
                }
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdFullScreenDismissed");
                }
                InMoBiAdNative.this.ready = false;
                InMoBiAdNative.this.loading = false;
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onUserWillLeaveApplication");
                }
                InMoBiAdNative.this.ready = false;
                InMoBiAdNative.this.loading = false;
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreationFailed");
                }
            }
        };
    }

    //  展示广告内容
    private void showAd() {
        // The order matters. initView creates the views that fillContent and bindClickListeners
        // use, and addViewToLayout attaches the finished tree last. Any exception along the way,
        // such as a null view, is reported as onAdError with the tag and " show error".
        try {
            initView();
            fillContent();
            bindClickListeners();
            addViewToLayout();
        } catch (Exception e) {
            e.printStackTrace();
            this.adsListener.onAdError(this.adData, tag + " show error", e);
        }
    }

    //  初始化 UI 组件
    private void initView() {
        // Uses the application context from AppStart. If no inflater is returned, the method exits
        // and the later steps work on views left from an earlier show, or on null.
        LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        DLog.d(tag + "__initView...");
        // Inflated with no parent, so the layout's own root size is ignored and explicit params
        // are set below.
        this.adView = (ViewGroup) layoutInflater.inflate(R.layout.ew_native_2, null);

        //  设置广告容器的显示大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
        // The container uses the inherited designWidth and designHeight and is centred in its
        // RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.adView.setLayoutParams(layoutParams);

        this.rootLayout = (LinearLayout) adView.findViewById(R.id.ew_rootLayout);
        this.iconView = adView.findViewById(R.id.ew_nativeAdIcon);
        this.titleView = adView.findViewById(R.id.ew_nativeAdTitle);
        this.descView = adView.findViewById(R.id.ew_nativeAdDesc);
        this.mediaView = adView.findViewById(R.id.ew_nativeAdMedia);
        this.clickContainer = adView.findViewById(R.id.ew_view);
        this.ctaView = adView.findViewById(R.id.ew_nativeAdCallToAction);
    }

    //  填充内容
    private void fillContent() {
        // Skipped unless the current ad reports ready; the views then keep the layout's defaults.
        if (this.nativeAd != null && this.nativeAd.isReady()) {
            DLog.d(tag + "__assignView get to view add Content...");
            String nativeTitle = this.nativeAd.getAdTitle();              //  广告标题
            String nativeDesc = this.nativeAd.getAdDescription();      //  广告描述
            String nativeCallToAction = this.nativeAd.getAdCtaText();     //  广告 Action Text
            String nativeAdIconUrl = this.nativeAd.getAdIconUrl();    //  广告 ICON Url
            // The primary view width is 320 dp in pixels. For example, density 2.0 gives 640.
            int width = (int) (320 * AdSize.density);
            // InMobi's primary view is built at that width and added inside clickContainer, which
            // is made visible to hold it.
            View adView = this.nativeAd.getPrimaryViewOfWidth(BaseAgent.currentActivity, this.clickContainer, this.adView, width);
            this.clickContainer.setVisibility(View.VISIBLE);
            this.clickContainer.addView(adView);

            this.titleView.setText(nativeTitle);
            this.descView.setText(nativeDesc);
            this.ctaView.setText(nativeCallToAction);

            ImgLoader.getInstance().loadImg(nativeAdIconUrl, this.iconView);
            // The icon URL is loaded into both the icon and the media view, so the media area
            // shows the icon image.
            ImgLoader.getInstance().loadImg(nativeAdIconUrl, this.mediaView);
        }
    }

    //  添加进布局中
    private void addViewToLayout() {
        // Clears adLayout first so that only this ad's view is shown. With no adLayout, the ad
        // view is built but never attached, and no callback is made.
        if (this.adLayout != null) {
            this.adLayout.removeAllViews();
            this.adLayout.addView(adView);
            DLog.d(tag + "__addView...");
        }
    }

    //  绑定点击监听
    private void bindClickListeners() {
        // The mode defaults to 4 when AdClick has no instance. Otherwise clickCtrl decides the
        // mode for the "inmobi"/"native" pair.
        DLog.d(tag + "__addViewListener  to  view add Listener...");
        int clickRate = 4;
        AdClick adClick = AdClick.getInstance();
        if (adClick != null) {
            clickRate = adClick.clickCtrl("inmobi", "native");
        }
        // For any non-zero mode, rootLayout gets the listener, and onClick treats that as a reset
        // only. Mode 0 skips rootLayout and becomes mode 5, so all six child views become
        // clickable.
        if (clickRate != 0) {
            this.rootLayout.setOnClickListener(this);
        } else {
            clickRate = 5;
        }
        // Each mode wires a fixed set of child views. Example: mode 2 wires rootLayout,
        // clickContainer and ctaView. Any value outside 1 to 5 leaves only rootLayout wired.
        switch (clickRate) {
            case 1:
                this.ctaView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                break;
            case 2:
                this.clickContainer.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 3:
                this.mediaView.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 4:
                this.clickContainer.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            case 5:
                this.clickContainer.setOnClickListener(this);
                this.iconView.setOnClickListener(this);
                this.titleView.setOnClickListener(this);
                this.descView.setOnClickListener(this);
                this.mediaView.setOnClickListener(this);
                this.ctaView.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 展示并把广告与广告层的广告接口绑定
     */
    @Override
    public void bindView(String page) {
        ((AdBase) this.adData).page = page;
        // The page is stored on adData first. The previous ad is always destroyed and replaced by
        // the pending one, even when none is pending, in which case nothing is rendered. Rendering
        // needs both InMobi's isReady and the adapter's ready flag, which is cleared before
        // showAd.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        this.nativeAd = pendingNativeAd;
        pendingNativeAd = null;
        if (this.nativeAd != null && this.nativeAd.isReady()) {       //  判断状态
            if (this.ready) {
                this.ready = false;
                if (DLog.isDebug()) {
                    DLog.d(tag + " show native");
                }
                showAd();
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d(tag + " inMobiNative=null");
            }
        }
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any pending ad that was never bound is dropped before the new one is created.
     */
    @Override
    public void loadAd() {
        if (this.pendingNativeAd != null) {
            this.pendingNativeAd = null;
        }
        // Parsing happens outside the try, so a non-numeric placement part throws out of loadAd
        // instead of reaching onAdError. With no activity or no underscore in the adId, nothing is
        // created and no callback is made.
        if (BaseAgent.currentActivity != null) {
            String adid = ((AdBase) this.adData).adId;      //  操作区分 _
            String[] strs = adid.split("_");
            if (strs.length > 1) {
                this.placementId = strs[1];
                long pid = Long.parseLong(placementId);
                this.pendingNativeAd = new InMobiNative(BaseAgent.currentActivity, pid, this.createEventListener());
            }
        }
        try {
            if (this.pendingNativeAd != null) {
                // The downloader is enabled on the new ad before onAdStartLoad is sent and loading
                // is raised.
                this.pendingNativeAd.setDownloaderEnabled(true);
                adsListener.onAdStartLoad(adData);
                PinkiePie.DianePie();
                loading = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " start load error", e);
        }
    }

    /**
     * A click on rootLayout only clears clickPending and reports nothing. Any other wired view
     * falls through, and both branches below call reportAdClickAndOpenLandingPage whenever
     * nativeAd exists, so clickPending always ends up false. Example: a tap on ctaView skips the
     * loop match, and reaches the else branch.
     */
    @Override
    public void onClick(View view) {
        //  点击父 Layout 只重置标示位
        if (view == this.rootLayout) {
            if (this.clickPending) {
                this.clickPending = false;
            }
            return;
        }
        for (View clickableView : new View[]{this.clickContainer}) {
            if (view != null && view == clickableView) {
                this.clickPending = true;
                break;
            }
        }

        if (this.clickPending) {
            this.clickPending = false;
            if (this.nativeAd != null) {
                this.nativeAd.reportAdClickAndOpenLandingPage();
            }
        } else if (this.nativeAd != null) {
            this.nativeAd.reportAdClickAndOpenLandingPage();
        }
    }
}

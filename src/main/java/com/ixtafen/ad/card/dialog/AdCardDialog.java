package com.ixtafen.ad.card.dialog;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;

import app.media.DownloadQueue;
import app.media.MediaEntry;
import ui.card.CardDialog;
import ui.card.callback.CardCallback;

/**
 * 内推卡片弹窗：把 ConfigInfo/AdInfo 交给卡片弹窗显示，事件再按包名对应回 AdInfo。
 */
public class AdCardDialog extends CardDialog {
    private final ConfigInfo config;

    public AdCardDialog(Context context, ConfigInfo config) {
        super(context, toQueue(context, config));
        this.config = config;
    }

    private static DownloadQueue toQueue(Context context, ConfigInfo config) {
        DownloadQueue queue = new DownloadQueue();
        queue.enabled = config.isOpen;
        queue.tag = config.getTitle();
        queue.timeoutSeconds = config.cdTime;
        queue.retryLimit = config.offset;
        queue.threshold = config.maxShow;
        queue.repeatCount = config.loopCount;
        queue.delayMillis = config.closeStartDelay;
        for (AdInfo info : config.adList) {
            queue.enqueue(context, toEntry(info));
        }
        return queue;
    }

    /**
     * Same field mapping as CardAdManager uses when it parses the config.
     */
    private static MediaEntry toEntry(AdInfo info) {
        MediaEntry entry = new MediaEntry();
        entry.tag = info.adId;
        entry.checksum = info.url;
        entry.referrer = info.ad_group_id;
        entry.origin = info.ad_material_id;
        entry.description = info.adType;
        entry.name = info.caption;
        entry.url = info.desc;
        entry.packageName = info.pkg;
        entry.label = info.link;
        entry.priority = info.weight;
        entry.mimeType = info.mime;
        entry.ownerKey = info.hash;
        entry.hash = info.defHash;
        entry.persistent = info.localFirst;
        entry.imageFile = info.img;
        entry.videoFile = info.video;
        entry.mediaType = info.type;
        entry.groupId = info.button;
        entry.category = info.title;
        entry.primary = info.isCurrentItem;
        return entry;
    }

    /**
     * The material type the pager recorded for the card is copied onto the AdInfo.
     */
    @Nullable
    private AdInfo findAdInfo(MediaEntry entry) {
        for (AdInfo info : config.adList) {
            if (info.pkg.equals(entry.packageName)) {
                info.ad_material_type = entry.cacheSource;
                return info;
            }
        }
        return null;
    }

    public void setListener(@Nullable final OnNativeAdCardListener listener) {
        setCallback(new CardCallback() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onCardSelected(MediaEntry item) {
                if (listener != null) {
                    listener.onAdSelect(findAdInfo(item));
                }
            }

            /**
             * A clicked ad drops to weight 0 in the config, so later dialogs show it last.
             */
            @Override
            public void onCardClicked(MediaEntry item) {
                AdInfo info = findAdInfo(item);
                if (listener != null) {
                    listener.onAdClick(info);
                }
                if (info != null) {
                    info.weight = 0;
                    config.setWeight(info);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}

/*
 * Keeps the list of ads to promote and filters it against the packages installed on the device.
 * addAdInfo adds a copy only when its package is absent, and refresh removes newly installed ones
 * and sorts the rest by weight, highest first. canShow gates on isOpen and then a refresh, and
 * allAd expands the list for display.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigInfo {
    public boolean isOpen;
    public String title;

    public int offset = 3;

    public int cdTime = 60;

    public int maxShow = 2;

    public long closeStartDelay = 3000;

    public int loopCount = 3;

    public List<AdInfo> adList = new ArrayList<>();

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is reported as not
     * installed.
     */
    private Boolean queryInstalled(Context context, String pkg){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void addAdInfo(Context context, AdInfo info){
        if (!queryInstalled(context, info.pkg)) {
            AdInfo adInfo = new AdInfo().copy(info);
            // Only the first ad added to an empty list is marked current.
            adInfo.isCurrentItem = adList.isEmpty();
            adList.add(adInfo);
        }
    }

    /**
     * With more than one ad the list is repeated loopCount times, e.g. 3 ads and loopCount 3 give
     * 9 entries sharing the same 3 objects; a single ad appears once. Every ad's isCurrentItem is
     * then cleared.
     */
    public List<AdInfo> allAd(Context context){
        if (adList == null || adList.isEmpty()){
            return new ArrayList<>();
        }

        List<AdInfo> lst = new ArrayList<>();
        if (adList.size() > 1) {
            for (int i = 0; i < loopCount; i++) {
                lst.addAll(adList);
            }
        } else {
            lst.addAll(adList);
        }
        for (AdInfo ad : adList) {
            ad.isCurrentItem = false;
        }
        return lst;
    }

    public boolean canShow(Context context) {
        if (!isOpen){
            return false;
        }
        refresh(context);

        return adList != null && !adList.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void refresh(Context context){
        if (adList == null || adList.isEmpty()) {
            return;
        }
        List<AdInfo> list = new ArrayList<>(adList);
        List<AdInfo> lstNotInstalled = new ArrayList<>();
        for (AdInfo adInfo : list) {
            if (!queryInstalled(context, adInfo.pkg)) {
                lstNotInstalled.add(adInfo);
            }
        }
        // Descending by weight; the sort is stable, so ads of equal weight keep their order.
        Collections.sort(lstNotInstalled, (o1, o2) ->  Integer.compare(o2.weight, o1.weight));
        adList.clear();
        adList.addAll(lstNotInstalled);

    }

    /**
     * Updates the weight of every listed ad whose pkg matches; the list is not re-sorted until the
     * next refresh.
     */
    public void setWeight(AdInfo info){
        if (adList!=null && !adList.isEmpty()){
            for (AdInfo ad:adList){
                if (ad.pkg.equals(info.pkg)){
                    ad.weight = info.weight;
                }
            }
        }
    }
}

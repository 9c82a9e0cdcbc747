// Stand-in for Google AdMob (com.google.android.gms:play-services-ads): the adapter class that keys a
// request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

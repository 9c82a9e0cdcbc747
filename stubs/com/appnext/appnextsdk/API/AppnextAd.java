// Stand-in for the Appnext native ads API (com.appnext.sdk, vendor repository): an ad, of which none is served.
package com.appnext.appnextsdk.API;

public class AppnextAd {
}

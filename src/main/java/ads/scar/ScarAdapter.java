/*
 * Builds banner, interstitial and rewarded ad objects for a placement and starts their load inside
 * a Runnable handed to k_2.a. Each object is seeded with the query info that the adapter's
 * SignalCache returns for the request's placement id. The same cache instance is given to the
 * ScarAdLoader in the constructor, so the loader and these methods share one cache. Interstitial
 * and rewarded ads are put into the inherited b under their placement id only after their load
 * listener reports success; banners are never stored there.
 */
package ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.e;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;

import ads.scar.format.BannerAd;
import ads.scar.format.InterstitialAd;
import ads.scar.format.RewardedAd;
import ads.scar.loader.ScarAdLoader;
import ads.scar.request.AdLoadListener;
import ads.scar.request.AdRequestInfo;
import ads.scar.storage.SignalCache;

public class ScarAdapter extends j_2 implements e {

	/**
	 * One instance per adapter, created before the constructor body runs so it can be passed to
	 * the loader.
	 */
	private SignalCache signalCache = new SignalCache();

	public ScarAdapter(c_2 scarInterstitialAdapter) {
		super(scarInterstitialAdapter);
		a = new ScarAdLoader(signalCache);
	}

	@Override
	public void c(final Context context, final RelativeLayout layout, final AdRequestInfo requestInfo, final int width, final int height, final f_2 adapterBannerListener) {
		// The ad object is built on the calling thread; only the loadAd call runs inside the
		// Runnable.
		final BannerAd bannerAd = new BannerAd(context, (QueryInfo) signalCache.getQueryInfo(requestInfo.getPlacementId()),
				layout,
				requestInfo, width, height, d, adapterBannerListener);
		k_2.a(new Runnable() {
			@Override
			public void run() {
				// Banners load with a null listener, so unlike the other two formats nothing is
				// put into b when they finish.
				bannerAd.loadAd(null);
			}
		});
	}

	@Override
	public void e(final Context context, final AdRequestInfo requestInfo, final g_2 adapterInterstitialAdListener) {
		final InterstitialAd interstitialAd =
				new InterstitialAd(
						context, (QueryInfo) signalCache.getQueryInfo(requestInfo.getPlacementId()),
						requestInfo, d, adapterInterstitialAdListener);

		k_2.a(new Runnable() {
			@Override
			public void run() {
				interstitialAd.loadAd(new AdLoadListener() {
					@Override
					public void onAdLoaded() {
						// The put happens only on success, so a failed load never adds an entry
						// for this placement id.
						ScarAdapter.this.b.put(requestInfo.getPlacementId(), interstitialAd);
					}
				});
			}
		});
	}

	@Override
	public void f(final Context context, final AdRequestInfo requestInfo, final h_2 adapterInterstitialAdListener) {
		final RewardedAd rewardedAd = new RewardedAd(
				context, (QueryInfo) signalCache.getQueryInfo(requestInfo.getPlacementId()),
				requestInfo, d, adapterInterstitialAdListener);
		k_2.a(new Runnable() {
			@Override
			public void run() {
				rewardedAd.loadAd(new AdLoadListener() {
					@Override
					public void onAdLoaded() {
						ScarAdapter.this.b.put(requestInfo.getPlacementId(), rewardedAd);
					}
				});
			}
		});
	}


}

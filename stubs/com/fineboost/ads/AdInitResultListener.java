// Stand-in for the Fineboost ads SDK (proprietary): hears how initialisation ended.
package com.fineboost.ads;

public interface AdInitResultListener {
    void onSuccess();

    void onFailure(AdError adError);
}

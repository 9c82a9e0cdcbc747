// Stand-in for the Fineboost ads SDK (proprietary): hears about ad loads, of which none fills here.
package com.fineboost.ads;

public interface AdLoadListener {
}

/*
 * Callback where b receives a loaded VastAd and a receives a LoadError, each together with the
 * c_2.
 */
package com.ralrero.iab.vast;

import com.ralrero.iab.vast.processor.VastAd;

import errors.LoadError;

public interface j_2 {

    void b(c_2 vastRequest, VastAd vastAd);

    void a(c_2 vastRequest, LoadError error);
}

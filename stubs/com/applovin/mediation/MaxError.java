// Stand-in for MaxError of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in reports a
// code and a message (no fill, or a show while not ready).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}

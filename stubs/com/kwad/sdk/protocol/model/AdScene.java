// Stand-in for the Kuaishou (快手) ad SDK's AdScene: the position an ad is asked for.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}

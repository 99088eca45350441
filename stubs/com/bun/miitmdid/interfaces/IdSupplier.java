// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the supplier of the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}

// Stand-in for the MSA OAID SDK (com.bun.miitmdid): hears whether the device gives ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

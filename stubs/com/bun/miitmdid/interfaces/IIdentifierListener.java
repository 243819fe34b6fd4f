package com.bun.miitmdid.interfaces;

/**
 * A plain stand-in for the MSA OAID SDK's listener, written for this project: gets the device's ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

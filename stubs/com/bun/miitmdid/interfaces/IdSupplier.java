package com.bun.miitmdid.interfaces;

/**
 * A plain stand-in for the MSA OAID SDK's id supplier, written for this project.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}

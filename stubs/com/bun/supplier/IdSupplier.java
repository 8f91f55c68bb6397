// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.supplier): the device identifiers found.
package com.bun.supplier;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}

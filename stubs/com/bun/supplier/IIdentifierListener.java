// Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.supplier): told whether identifiers are
// available, with their supplier.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

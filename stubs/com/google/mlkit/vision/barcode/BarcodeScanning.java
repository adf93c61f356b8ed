// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit.vision.barcode): gives a scanner that
// decodes with ZXing core (the real scanner needs Android native code).
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    /** A scanner for every supported format. */
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}

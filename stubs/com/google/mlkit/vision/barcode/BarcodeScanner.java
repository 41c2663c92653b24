// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning): its detector is native code built for
// Android devices, which doesn't load on the JVM hosts this project runs on. See BarcodeScanning.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    /** Finds the barcodes in [image]; the task completes with an empty list when there is none. */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}

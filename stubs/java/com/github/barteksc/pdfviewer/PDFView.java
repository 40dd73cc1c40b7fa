// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): not served here. It keeps the
// loaded bytes and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {

    private byte[] bytes;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public byte[] getLoadedBytes() {
        return bytes;
    }

    public class Configurator {
        private final byte[] data;

        private Configurator(byte[] data) {
            this.data = data;
        }

        public void load() {
            bytes = data;
        }
    }
}

// Stand-in for pdfium-android (com.shockwave.pdfium), whose PdfiumCore needs native libraries that
// cannot load on the JVM. Only what android-pdf-viewer (com.github.barteksc.pdfviewer) calls.
// A width and height as floats.
package com.shockwave.pdfium.util;

public class SizeF {

    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

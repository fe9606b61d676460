// Stand-in for pdfium-android (com.shockwave.pdfium), whose PdfiumCore needs native libraries that
// cannot load on the JVM. Only what android-pdf-viewer (com.github.barteksc.pdfviewer) calls.
// A width and height in pixels.
package com.shockwave.pdfium.util;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

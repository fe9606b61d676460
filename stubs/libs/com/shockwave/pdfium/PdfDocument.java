// Stand-in for pdfium-android (com.shockwave.pdfium), whose PdfiumCore needs native libraries that
// cannot load on the JVM. Only what android-pdf-viewer (com.github.barteksc.pdfviewer) calls.
// An opened document: its page count. Meta, Bookmark and Link are the types the viewer names;
// this stand-in reads no metadata, outline or links, so it hands out none of them.
package com.shockwave.pdfium;

import android.graphics.RectF;

public class PdfDocument {

    final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }

    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}

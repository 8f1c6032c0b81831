// Stand-in for iText 5's com.itextpdf.text.Chunk: OpenPDF's Chunk.
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content, Font font) {
        super(content, font);
    }
}

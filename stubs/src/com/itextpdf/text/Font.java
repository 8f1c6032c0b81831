// Stand-in for iText 5's com.itextpdf.text.Font: OpenPDF's Font on the wrapped OpenPDF base font.
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public Font(BaseFont baseFont, float size) {
        super(baseFont == null ? null : baseFont.openPdfFont(), size);
    }
}

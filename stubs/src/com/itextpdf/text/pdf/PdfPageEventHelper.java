// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPageEventHelper: PdfWriter calls onEndPage when OpenPDF ends a page.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper {
    public void onEndPage(PdfWriter writer, Document document) {
    }
}

// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter: an OpenPDF PdfWriter on the document, whose page
// events are handed on to the iText-shaped PdfPageEventHelper with the writer and document the code holds.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;

import java.io.OutputStream;

/**
 * Wraps an OpenPDF writer and hands only onEndPage on to the registered helper, whereas iText's
 * PdfWriter also calls onStartPage, onOpenDocument, onCloseDocument and the other page events of
 * PdfPageEventHelper.
 */
public class PdfWriter {
    public static final int RUN_DIRECTION_RTL = com.lowagie.text.pdf.PdfWriter.RUN_DIRECTION_RTL;

    private final com.lowagie.text.pdf.PdfWriter writer;
    private final Document document;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer, Document document) {
        this.writer = writer;
        this.document = document;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os), document);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void setPageEvent(PdfPageEventHelper event) {
        writer.setPageEvent(new com.lowagie.text.pdf.PdfPageEventHelper() {
            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter w, com.lowagie.text.Document d) {
                event.onEndPage(PdfWriter.this, document);
            }
        });
    }

    public int getPageNumber() {
        return writer.getPageNumber();
    }

    public PdfContentByte getDirectContent() {
        return writer.getDirectContent();
    }
}

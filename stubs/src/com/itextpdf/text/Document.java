// Stand-in for iText 5's com.itextpdf.text.Document: OpenPDF's Document.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}

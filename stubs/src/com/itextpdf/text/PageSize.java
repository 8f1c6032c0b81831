// Stand-in for iText 5's com.itextpdf.text.PageSize: OpenPDF's page sizes (A4).
package com.itextpdf.text;

public class PageSize extends com.lowagie.text.PageSize {
}

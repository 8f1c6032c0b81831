// Stand-in for iText 5's com.itextpdf.text.Element: the alignment constants of OpenPDF's Element.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}

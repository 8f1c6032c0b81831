// Stand-in for iText 5's com.itextpdf.text.DocumentException: the checked exception the exports catch,
// wrapping OpenPDF's unchecked one.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception cause) {
        super(cause);
    }
}

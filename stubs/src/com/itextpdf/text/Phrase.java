// Stand-in for iText 5's com.itextpdf.text.Phrase: OpenPDF's Phrase.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase() {
    }

    public Phrase(String text, Font font) {
        super(text, font);
    }

    public Phrase(Phrase phrase) {
        super(phrase);
    }
}

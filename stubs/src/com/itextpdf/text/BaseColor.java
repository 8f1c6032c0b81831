// Stand-in for iText 5's com.itextpdf.text.BaseColor (iText is AGPL and not used here): a java.awt.Color, the colour type of OpenPDF.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public static final BaseColor GRAY = new BaseColor(128, 128, 128);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}

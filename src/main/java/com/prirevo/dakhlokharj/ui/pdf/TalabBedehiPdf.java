/*
 * Builds a landscape A4 PDF that lists the TalabBedehi entries of one TalabBedehiType and reports
 * the result through a PdfGenerator.PdfCallBack. generatePdf loads the fonts, opens a PdfWriter on
 * a file in the app document directory and registers a page event. It then adds the header, the
 * main table and the totals in that order, closes the document and passes back the file path. The
 * base fonts from generateFont are shared by every builder and by the page event, whose Font
 * fields are created when the event is constructed. createTable accumulates the two running sums
 * that createDetail later prints, and the page event draws a footer with the page number on every
 * page.
 */
package com.prirevo.dakhlokharj.ui.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TalabBedehiPdf {

    private Context context;
    /**
     * Running totals that createTable adds to one row at a time and createDetail reads. They start
     * at zero and nothing in this class resets them.
     */
    private double talabBedehiSum = 0;
    private double settleAmountSum = 0;
    private ArrayList<TalabBedehi> talabBedehis;
    private TalabBedehi.TalabBedehiType talabBedehiType;
    /**
     * The single Document that every builder adds to. It is opened and closed inside generatePdf.
     */
    private Document document = new Document();
    /**
     * Both fonts stay null until generateFont succeeds. Every Font in this class, including those
     * in the page event, is built from them.
     */
    private BaseFont fontAwesome = null, regularBaseFont = null;
    private PdfWriter writer;
    private String typeStr, fileName;
    /**
     * Light gray fill used only for the column header cells of the main table.
     */
    private BaseColor backgroundHeaderTable = new BaseColor(249, 249, 249);

    public TalabBedehiPdf(Context context, ArrayList<TalabBedehi> talabBedehis, TalabBedehi.TalabBedehiType talabBedehiType) {
        this.context = context;
        this.talabBedehis = talabBedehis;
        this.talabBedehiType = talabBedehiType;
        // typeStr picks one of two Persian labels by type, and fileName is built from it. Every
        // report of the same type therefore gets the same file name.
        typeStr = (talabBedehiType == TalabBedehi.TalabBedehiType.Talab) ? "طلب" : "بدهی";
        fileName = "گزارش لیست " + typeStr + " ها";
    }

    /**
     * With an empty list no file is written: the user sees a toast and the callback gets
     * onPdfEmpty. DocumentException, FileNotFoundException and a failed table reach onPdfError.
     * The header and totals builders catch their own exceptions, so a failure there still
     * produces a file and onPdfGenerated.
     */
    public void generatePdf(final PdfGenerator.PdfCallBack callBack) {
        if (talabBedehis.size() > 0) {
            try {
                document.addAuthor("Sample Studio");
                // Rotating A4 gives a landscape page, which leaves room for seven columns. The
                // margins are left 15, right 15, top 20 and bottom 25 points, and the footer
                // position in HeaderFooterPageEvent is computed from them.
                document.setPageSize(PageSize.A4.rotate());
                document.setMargins(15, 15, 20, 25);
                // This must run before the page event is created on the next lines, because the
                // event builds its Font fields from these base fonts when it is constructed.
                generateFont();

                HeaderFooterPageEvent event = new HeaderFooterPageEvent(context);
                File pdfFile = new File(Dakhlokharj.appDocumentDir, fileName + ".pdf");
                // FileOutputStream replaces any existing file with this name, so an earlier report
                // of the same type in appDocumentDir is overwritten.
                writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));

                // The event is registered before open so that onEndPage fires for every page, the
                // first one included.
                writer.setPageEvent(event);
                document.open();


                // The order matters because createTable fills talabBedehiSum and settleAmountSum,
                // and createDetail prints them. The totals must therefore come after the table.
                createHeader();
                createTable();
                createDetail();

                document.close();

                callBack.onPdfGenerated(pdfFile.getAbsolutePath());
            } catch (DocumentException | FileNotFoundException | RuntimeException e) {
                callBack.onPdfError();
            }
        } else {
            X_Utils.customToast(context, "موردی برای خروجی یافت نشد", X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
            callBack.onPdfEmpty();
        }
    }

    private void generateFont() {
        try {
            // IDENTITY_H with embedding enabled writes the used glyphs into the PDF, so the
            // Persian text displays with this font. The second font provides the icon glyphs drawn
            // in the footer.
            regularBaseFont = BaseFont.createFont("assets/pdfFonts/regular.ttf", BaseFont.IDENTITY_H, true);
            fontAwesome = BaseFont.createFont("assets/fonts/fontawesome_webfont.ttf", BaseFont.IDENTITY_H, true);
        } catch (DocumentException | IOException e) {
            // If loading fails, the trace is printed and whichever font was not created stays
            // null.
            e.printStackTrace();
        }
    }

    /**
     * Adds a borderless one-column table with the centered title and the report time. Both cells
     * use right-to-left run direction, so the Persian text is shaped and ordered correctly.
     */
    private void createHeader() {
        Font titleFont = new Font(regularBaseFont, 15.9f);
        Font dateReportFont = new Font(regularBaseFont, 10f);

        try {
            PdfPTable headerTable = new PdfPTable(1);
            headerTable.setWidthPercentage(100);

            PdfPCell titleCell = new PdfPCell(new Phrase("لیست " + typeStr + " ها", titleFont));
            titleCell.setBorder(PdfPCell.NO_BORDER);
            titleCell.setPaddingBottom(8f);
            titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            titleCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            headerTable.addCell(titleCell);

            Phrase datePhrase = new Phrase();
            // The current Persian date and time are formatted with this pattern and converted to
            // Persian digits. The result is appended after the label chunk in the same phrase.
            PersianDateFormat dateFormat = new PersianDateFormat("H:i d/m/Y");
            datePhrase.add(new Chunk("تاریخ گزارش گیری: ", dateReportFont));
            datePhrase.add(new Chunk(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate())), dateReportFont));

            PdfPCell dateCell = new PdfPCell(new Phrase(datePhrase));
            dateCell.setBorder(PdfPCell.NO_BORDER);
            dateCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            dateCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            // The 30 points of bottom padding separate the header block from the main table.
            dateCell.setPaddingBottom(30);
            headerTable.addCell(dateCell);

            document.add(headerTable);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the seven-column list: one header row, then one body row per entry in list order.
     * Both running sums are accumulated along the way.
     */
    private void createTable() {
        Font headerTableFont = new Font(regularBaseFont, 11f);
        Font bodyTableFont = new Font(regularBaseFont, 9f);
        PersianDateFormat dateFormat = new PersianDateFormat("Y/n/d");

        try {
            PdfPTable table = new PdfPTable(7);
            table.setWidthPercentage(100);
            // Marking the first row as a header makes iText repeat it at the top of every page the
            // table spills onto.
            table.setHeaderRows(1);
            // The relative widths sum to 101. Each of the six data columns takes about 16/101 of
            // the page width, and the last column, which holds the row number, takes about 5/101.
            table.setWidths(new int[]{16, 16, 16, 16, 16, 16, 5});

            String currencyName = Dakhlokharj.getCurrentCurrency().getCurrencyFullName();

            // Cells fill the table left to right in this order: remaining, settle date, settled
            // amount, amount, payee, entry date, row number. The body loop adds its cells in the
            // same order so the columns line up. All header cells share one style: top and bottom
            // borders of width 0.7, the gray fill and a fixed height of 24 points.
            PdfPCell remainingAmount = new PdfPCell(new Phrase("مانده", headerTableFont));
            remainingAmount.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            remainingAmount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            remainingAmount.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            remainingAmount.setBackgroundColor(backgroundHeaderTable);
            remainingAmount.setBorderWidth(0.7f);
            remainingAmount.setPaddingTop(3f);
            remainingAmount.setPaddingBottom(0f);
            remainingAmount.setFixedHeight(24f);
            table.addCell(remainingAmount);

            PdfPCell settleDate = new PdfPCell(new Phrase("تاریخ تسویه", headerTableFont));
            settleDate.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            settleDate.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            settleDate.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            settleDate.setBackgroundColor(backgroundHeaderTable);
            settleDate.setBorderWidth(0.7f);
            settleDate.setPaddingTop(3f);
            settleDate.setPaddingBottom(0f);
            settleDate.setFixedHeight(24f);
            table.addCell(settleDate);

            PdfPCell settledAmount = new PdfPCell(new Phrase("مبلغ تسویه شده (" + currencyName + ")", headerTableFont));
            settledAmount.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            settledAmount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            settledAmount.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            settledAmount.setBackgroundColor(backgroundHeaderTable);
            settledAmount.setBorderWidth(0.7f);
            settledAmount.setPaddingTop(3f);
            settledAmount.setPaddingBottom(0f);
            settledAmount.setFixedHeight(24f);
            table.addCell(settledAmount);

            PdfPCell amount = new PdfPCell(new Phrase("مبلغ (" + currencyName + ")", headerTableFont));
            amount.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            amount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            amount.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            amount.setBackgroundColor(backgroundHeaderTable);
            amount.setBorderWidth(0.7f);
            amount.setPaddingTop(3f);
            amount.setPaddingBottom(0f);
            amount.setFixedHeight(24f);
            table.addCell(amount);

            PdfPCell payeeName = new PdfPCell(new Phrase("طرف حساب", headerTableFont));
            payeeName.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            payeeName.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            payeeName.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            payeeName.setBackgroundColor(backgroundHeaderTable);
            payeeName.setBorderWidth(0.7f);
            payeeName.setPaddingTop(3f);
            payeeName.setPaddingBottom(0f);
            payeeName.setFixedHeight(24f);
            table.addCell(payeeName);

            // The date column title comes from string resources. It picks the talab or bedehi
            // variant by the same type that chose typeStr.
            PdfPCell talebBedehiDate = new PdfPCell(new Phrase((talabBedehiType == TalabBedehi.TalabBedehiType.Talab) ? context.getResources().getString(R.string.talab_date_title) : context.getResources().getString(R.string.bedehi_date_title), headerTableFont));
            talebBedehiDate.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            talebBedehiDate.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            talebBedehiDate.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            talebBedehiDate.setBackgroundColor(backgroundHeaderTable);
            talebBedehiDate.setBorderWidth(0.7f);
            talebBedehiDate.setPaddingTop(3f);
            talebBedehiDate.setPaddingBottom(0f);
            talebBedehiDate.setFixedHeight(24f);
            table.addCell(talebBedehiDate);

            PdfPCell row = new PdfPCell(new Phrase("ردیف", headerTableFont));
            row.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            row.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            row.setBorder(PdfPCell.TOP | PdfPCell.BOTTOM);
            row.setBackgroundColor(backgroundHeaderTable);
            row.setBorderWidth(0.7f);
            row.setPaddingTop(3f);
            row.setPaddingBottom(0f);
            row.setFixedHeight(24f);
            table.addCell(row);

            for (int i = 0; i < talabBedehis.size(); i++) {
                TalabBedehi talabBedehi = talabBedehis.get(i);

                // The remaining amount is computed per row as amount minus settled amount. For
                // example, 500,000 with 200,000 settled gives 300,000. Body amounts use
                // CurrencyForm.None, while the totals block uses CurrencyForm.Full.
                String remainingAmountValue = Dakhlokharj.getFormattedPrice((talabBedehi.getAmount() - talabBedehi.getSettledAmount()), X_CurrencyManager.CurrencyForm.None);
                PdfPCell remainingAmountBody = new PdfPCell(new Phrase(remainingAmountValue, bodyTableFont));
                remainingAmountBody.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                remainingAmountBody.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                remainingAmountBody.setBorder(PdfPCell.BOTTOM);
                remainingAmountBody.setBorderWidth(0.7f);
                remainingAmountBody.setPaddingBottom(8f);
                table.addCell(remainingAmountBody);

                // Both date columns format a PersianDate built from the stored value with the
                // "Y/n/d" pattern, then convert it to Persian digits.
                PdfPCell settleDateValue = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(talabBedehi.getSettleDate()))), bodyTableFont));
                settleDateValue.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                settleDateValue.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                settleDateValue.setBorder(PdfPCell.BOTTOM);
                settleDateValue.setBorderWidth(0.7f);
                settleDateValue.setPaddingBottom(8f);
                table.addCell(settleDateValue);

                String settledAmountValue = Dakhlokharj.getFormattedPrice(talabBedehi.getSettledAmount(), X_CurrencyManager.CurrencyForm.None);
                PdfPCell settledAmountBody = new PdfPCell(new Phrase(settledAmountValue, bodyTableFont));
                settledAmountBody.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                settledAmountBody.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                settledAmountBody.setBorder(PdfPCell.BOTTOM);
                settledAmountBody.setBorderWidth(0.7f);
                settledAmountBody.setPaddingBottom(8f);
                table.addCell(settledAmountBody);

                String amountValue = Dakhlokharj.getFormattedPrice(talabBedehi.getAmount(), X_CurrencyManager.CurrencyForm.None);
                PdfPCell amountBody = new PdfPCell(new Phrase(amountValue, bodyTableFont));
                amountBody.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                amountBody.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                amountBody.setBorder(PdfPCell.BOTTOM);
                amountBody.setBorderWidth(0.7f);
                amountBody.setPaddingBottom(8f);
                table.addCell(amountBody);

                // The payee name is looked up by the entry's payee id separately for each row.
                PdfPCell payeeNameValue = new PdfPCell(new Phrase(Payee.getPayee(talabBedehi.getPyeId()).getPyeName(), bodyTableFont));
                payeeNameValue.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                payeeNameValue.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                payeeNameValue.setBorder(PdfPCell.BOTTOM);
                payeeNameValue.setBorderWidth(0.7f);
                payeeNameValue.setPaddingBottom(8f);
                table.addCell(payeeNameValue);

                PdfPCell talebBedehiDateBody = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(talabBedehi.getDate()))), bodyTableFont));
                talebBedehiDateBody.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                talebBedehiDateBody.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                talebBedehiDateBody.setBorder(PdfPCell.BOTTOM);
                talebBedehiDateBody.setBorderWidth(0.7f);
                talebBedehiDateBody.setPaddingBottom(8f);
                table.addCell(talebBedehiDateBody);

                // Row numbers are 1-based: index 0 prints as 1, converted to Persian digits.
                PdfPCell indexValue = new PdfPCell((new Phrase(X_LanguageHelper.toPersianDigit(String.valueOf(i + 1)), bodyTableFont)));
                indexValue.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                indexValue.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                indexValue.setBorder(PdfPCell.BOTTOM);
                indexValue.setBorderWidth(0.7f);
                indexValue.setPaddingBottom(8f);
                table.addCell(indexValue);

                // The sums are built from the raw double amounts, not the formatted strings, so
                // the totals are not affected by rounding or digit conversion.
                talabBedehiSum += talabBedehi.getAmount();
                settleAmountSum += talabBedehi.getSettledAmount();
            }

            document.add(table);
        } catch (Exception e) {
            // Wrapping the failure in a RuntimeException lets it escape to generatePdf's catch.
            // The header and totals builders instead handle their failures themselves.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the totals block: three label and value rows showing the total amount, the total
     * settled and the difference between them.
     */
    private void createDetail() {
        Font detailTableFont = new Font(regularBaseFont, 9f);

        try {

            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            // Keep-together moves the whole totals table to the next page instead of splitting it
            // across a page break.
            table.setKeepTogether(true);
            table.setExtendLastRow(false);
            // Cells fill left to right, so each value lands in the wide 92-part column on the left
            // and its label in the narrow 8-part column on the right. Read right to left, each
            // pair shows the label first and then the value.
            table.setWidths(new int[]{92, 8});

            String talabAmountValue = Dakhlokharj.getFormattedPrice(talabBedehiSum, X_CurrencyManager.CurrencyForm.Full);
            PdfPCell talabAmount = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(talabAmountValue), detailTableFont));
            talabAmount.setBorder(PdfPCell.NO_BORDER);
            talabAmount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            talabAmount.setPaddingTop(15f);
            table.addCell(talabAmount);

            PdfPCell talabAmountTitle = new PdfPCell(new Phrase("جمع " + typeStr + " ها :", detailTableFont));
            talabAmountTitle.setBorder(PdfPCell.NO_BORDER);
            talabAmountTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            talabAmountTitle.setPaddingTop(15f);
            table.addCell(talabAmountTitle);

            String settledAmountValue = Dakhlokharj.getFormattedPrice(settleAmountSum, X_CurrencyManager.CurrencyForm.Full);
            PdfPCell settledAmount = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(settledAmountValue), detailTableFont));
            settledAmount.setBorder(PdfPCell.NO_BORDER);
            settledAmount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            settledAmount.setPaddingTop(8f);
            table.addCell(settledAmount);

            PdfPCell settledAmountTitle = new PdfPCell(new Phrase("جمع تسویه ها :", detailTableFont));
            settledAmountTitle.setBorder(PdfPCell.NO_BORDER);
            settledAmountTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            settledAmountTitle.setPaddingTop(8f);
            table.addCell(settledAmountTitle);

            // The overall remaining amount is the difference of the two sums. For example, a total
            // of 1,200,000 with 450,000 settled gives 750,000. All three totals are converted to
            // Persian digits.
            String remainingAmountValue = Dakhlokharj.getFormattedPrice(talabBedehiSum - settleAmountSum, X_CurrencyManager.CurrencyForm.Full);
            PdfPCell remainingAmount = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(remainingAmountValue), detailTableFont));
            remainingAmount.setBorder(PdfPCell.NO_BORDER);
            remainingAmount.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            remainingAmount.setPaddingTop(8f);
            table.addCell(remainingAmount);

            PdfPCell remainingAmountTitle = new PdfPCell(new Phrase("مانده کل:", detailTableFont));
            remainingAmountTitle.setBorder(PdfPCell.NO_BORDER);
            remainingAmountTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            remainingAmountTitle.setPaddingTop(8f);
            table.addCell(remainingAmountTitle);

            document.add(table);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Page event that draws the footer as each page ends. Its Font fields are initialized from the
     * outer class's base fonts at construction time, so it must be created after generateFont.
     */
    class HeaderFooterPageEvent extends PdfPageEventHelper {

        private Context context;

        Font regularFont = new Font(regularBaseFont, 8f);
        Font regularGrayFont = new Font(regularBaseFont, 8f);
        Font fontAwesomeFont = new Font(fontAwesome, 8f);

        HeaderFooterPageEvent(Context context) {
            this.context = context;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // The color is set again on every page. The value is always the same gray, so
            // repeating it has no further effect.
            regularGrayFont.setColor(BaseColor.GRAY);
            //---------------- footer -------------------

            Phrase phrase = new Phrase();
            // The first two chunks use the icon font. The remaining text uses the gray font for
            // the first part and the regular font for the second.
            phrase.add(new Chunk("\uf179", fontAwesomeFont));
            phrase.add(new Chunk(" \uf17b", fontAwesomeFont));
            phrase.add(new Chunk("  اپلیکشن موبایلی", regularGrayFont));
            phrase.add(new Chunk(" دخل و خرج", regularFont));

            PdfPCell cell1 = new PdfPCell(phrase);
            cell1.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setPaddingRight(20);
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setFixedHeight(22f);

            // writer.getPageNumber() gives the number of the page that is ending, so each page
            // shows its own number.
            PdfPCell cell2 = new PdfPCell(new Phrase("صفحه " + writer.getPageNumber(), regularFont));
            cell2.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setPaddingLeft(20);
            cell2.setBorder(PdfPCell.NO_BORDER);
            cell2.setFixedHeight(22f);

            PdfPTable footer = new PdfPTable(2);
            // The footer spans the full width of a landscape A4 page, 842 points, to match the x
            // position of 0 computed below.
            footer.setTotalWidth(PageSize.A4.rotate().getWidth());
            footer.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell blankCell = new PdfPCell();
            blankCell.setBorder(PdfPCell.NO_BORDER);
            blankCell.setFixedHeight(22f);

            // The branding cell is shown only when the app activation license is not valid.
            // Otherwise a blank cell of the same 22-point height fills that slot, so the page
            // number always stays in the second cell.
            if (!License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION))
                footer.addCell(cell1);
            else footer.addCell(blankCell);

            footer.addCell(cell2);

            // Rows 0 to -1 means all rows, drawn at absolute coordinates. left(15) is 15 plus the
            // left margin of 15, giving 30, so x is 30 minus 30, which is 0. bottom(25 - 15) is 10
            // plus the bottom margin of 25, giving 35. That is the footer's top edge, and with
            // 22-point cells the footer reaches down to 13.
            footer.writeSelectedRows(0, -1,
                    document.left(document.leftMargin()) - 30,
                    document.bottom(document.bottomMargin() - 15),
                    writer.getDirectContent());
        }

    }
}

/*
 * Builds a landscape A4 PDF report of transactions using iText and writes it as fileName + ".pdf"
 * under Dakhlokharj.appDocumentDir. The transactions come either from a time-range query or from a
 * list the caller passes in. generatePdf sorts the transactions newest first, loads the fonts, and
 * opens the document with a footer page event. It then adds three parts in a fixed order: a header
 * block (title, report time and filter summary), a nine-column transaction table, and a totals
 * block. It reports the outcome through PdfCallBack. The expense and income totals are shared
 * fields: createTable fills them in list mode, and createDetail reads them.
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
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
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfGenerator {
    /**
     * Both base fonts stay null until generateFont runs. HeaderFooterPageEvent reads them in its
     * field initializers, so generateFont must run before that event is constructed.
     */
    private BaseFont fontAwesome = null;
    private BaseFont regularBaseFont = null;

    /**
     * The range bounds are only used in range mode (hasStartAndEnd true): first for
     * Transaction.getAll, then for the totals query in createDetail. The list constructor leaves
     * them at zero.
     */
    private long startTs;
    private long endTs;
    private String filterJson;
    /**
     * This field is only passed to Transaction.getAll in the range constructor; no other method
     * reads it.
     */
    private EnumsAndConstants.TransactionTypes type;
    private ArrayList<Transaction> transactions;
    private Context context;
    private String fileName;
    /**
     * The document is created with the generator, then given its author, page size and margins
     * inside generatePdf before it is opened.
     */
    private Document document = new Document();
    private PdfWriter writer;
    /**
     * This is the light background shared by all nine column-title cells of the table header row.
     */
    private BaseColor backgroundHeaderTable = new BaseColor(249, 249, 249);
    /**
     * In list mode these totals start at zero and grow row by row in createTable. In range mode
     * createDetail overwrites them with the query result.
     */
    private double expensesSum;
    private double incomesSum;
    /**
     * Decides where the totals come from. When true they come from a database sum over
     * startTs..endTs; when false they are summed from the rows that are printed.
     */
    private boolean hasStartAndEnd;
    /**
     * Scratch holder for the colour label of the row being built. Every branch of the colour
     * switch assigns it, so a previous row's value is never carried over.
     */
    private String color;

    /**
     * Range mode: the transactions are loaded right away through Transaction.getAll with the given
     * bounds and type, so the list is fixed when the object is created.
     */
    public PdfGenerator(Context context, long startTs, long endTs, EnumsAndConstants.TransactionTypes type, String fileName, String filterJson) {
        this.context = context;
        this.type = type;
        this.startTs = startTs;
        this.endTs = endTs;
        this.transactions = Transaction.getAll(startTs, endTs, type);
        this.filterJson = filterJson;
        this.fileName = fileName;
        hasStartAndEnd = true;
    }

    /**
     * List mode: the caller's list is kept as is. generatePdf sorts this same list in place, so
     * the caller sees the new order afterwards.
     */
    public PdfGenerator(Context context, ArrayList<Transaction> transactions, String fileName, String filterJson) {
        this.context = context;
        this.transactions = transactions;
        this.filterJson = filterJson;
        this.fileName = fileName;
        hasStartAndEnd = false;
    }

    /**
     * generatePdf reports through these methods. onPdfEmpty means no file was written.
     * onPdfGenerated receives the absolute path of the finished file.
     */
    public interface PdfCallBack {
        void onPdfEmpty();

        void onPdfGenerated(String filePath);

        void onPdfError();
    }

    /**
     * Empty input only shows a toast and calls onPdfEmpty. Otherwise the steps run in a fixed
     * order: configure, load fonts, build the writer and footer event, open, add header, table and
     * totals, close, then call onPdfGenerated. createTable wraps its own failures as
     * RuntimeException, which reaches onPdfError here. createHeader and createDetail catch
     * failures internally and let generation go on.
     */
    public void generatePdf(final PdfCallBack pdfCallBack) {
        if (transactions.size() > 0) {
            // This is an ascending comparator wrapped in reverseOrder, so the newest trnDate comes
            // first. For example, dates "200", "500" and "300" become 500, 300, 200. The sort runs
            // before the try block, so a trnDate that is not a number throws to the caller instead
            // of reaching onPdfError.
            Collections.sort(transactions, Collections.reverseOrder((transactionA, transactionB) ->
                    Long.compare(Long.parseLong(transactionA.getTrnDate()),
                            Long.parseLong(transactionB.getTrnDate()))));
            try {
                document.addAuthor("Example Studio");
                // Rotating A4 gives the landscape page that fits nine columns. The margins are
                // left 15, right 15, top 20 and bottom 25 points, and the footer position in
                // HeaderFooterPageEvent is worked out from them.
                document.setPageSize(PageSize.A4.rotate());
                document.setMargins(15, 15, 20, 25);
                // The fonts must be loaded before the event below is built, because its Font
                // fields take the base fonts at construction time.
                generateFont();

                HeaderFooterPageEvent event = new HeaderFooterPageEvent(context);
                final File pdfFile = new File(Dakhlokharj.appDocumentDir,
                        fileName + ".pdf");

                // A FileOutputStream on an existing path replaces that file's contents. The page
                // event is registered before open so that every page, the first one included, gets
                // the footer in onEndPage.
                writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                writer.setPageEvent(event);
                document.open();
                // createTable has to run before createDetail: in list mode, createTable is what
                // accumulates expensesSum and incomesSum.
                createHeader();
                createTable();
                createDetail();
                document.close();

                // This is only reached after close has finished writing the file, so the path
                // handed to the callback points at a complete PDF.
                pdfCallBack.onPdfGenerated(pdfFile.getAbsolutePath());
            } catch (DocumentException | FileNotFoundException | RuntimeException e) {
                pdfCallBack.onPdfError();
            }
        } else {
            // This branch shows a failure toast on the given context and creates no file.
            X_Utils.customToast(context, "موردی برای خروجی یافت نشد", X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
            pdfCallBack.onPdfEmpty();
        }
    }

    /**
     * Loads both fonts from asset paths with IDENTITY_H encoding and embedding, so the Persian
     * text and the icon glyphs render from the embedded fonts. If loading fails, the stack trace
     * is printed and the fields stay null.
     */
    private void generateFont() {
        try {
            this.regularBaseFont = BaseFont.createFont("assets/pdfFonts/regular.ttf",
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            this.fontAwesome = BaseFont.createFont("assets/fonts/fontawesome_webfont.ttf",
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    private void createHeader() {
        // The header uses two sizes: a larger one for the title row and a smaller one for the date
        // and filter rows.
        Font headerFont = new Font(regularBaseFont, 15.9f);
        Font infoFont = new Font(regularBaseFont, 10);

        try {
            // A single-column, full-width table stacks three centred right-to-left rows: title,
            // report time and filter text. Cell borders are removed so the block looks like plain
            // text.
            PdfPTable headerFrame = new PdfPTable(1);
            headerFrame.setWidthPercentage(100);
            PdfPCell header = new PdfPCell(new Phrase("لیست تراکنش ها", headerFont));
            header.setBorder(Rectangle.NO_BORDER);
            header.setPaddingBottom(8);
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            headerFrame.addCell(header);

            Phrase phrase = new Phrase();
            // The report time is the current Persian date and time at generation. It is converted
            // to Persian digits before being added after its label chunk.
            PersianDateFormat pdFormatter = new PersianDateFormat("H:i d/m/Y");
            phrase.add(new Chunk("تاریخ گزارش گیری: ", infoFont));
            phrase.add(new Chunk(X_LanguageHelper.toPersianDigit(pdFormatter.format(new PersianDate())), infoFont));

            PdfPCell reportCreationCell = new PdfPCell(new Phrase(phrase));
            reportCreationCell.setBorder(Rectangle.NO_BORDER);
            reportCreationCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            reportCreationCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCreationCell.setPaddingBottom(8);
            headerFrame.addCell(reportCreationCell);

            // The filter row gets the largest bottom padding (30) so the summary stands apart from
            // the transaction table that follows.
            Phrase filterPhrase = new Phrase(generateFilterText(filterJson), infoFont);
            PdfPCell filterCell = new PdfPCell(new Phrase(filterPhrase));
            filterCell.setBorder(Rectangle.NO_BORDER);
            filterCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            filterCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            filterCell.setPaddingBottom(30);
            headerFrame.addCell(filterCell);

            document.add(headerFrame);
        } catch (Exception e) {
            // Any failure while building the header ends here. Nothing reaches the callback, and
            // generatePdf goes on to add the table.
            e.getStackTrace();
        }

    }

    /**
     * Builds one header row plus one data row per transaction. Each row fills nine cells in the
     * same order as the widths array, from description to row number. A failure at any point is
     * rethrown as RuntimeException so generatePdf reports onPdfError.
     */
    private void createTable() {
        Font headerFont = new Font(regularBaseFont, 11);
        Font dataFont = new Font(regularBaseFont, 9);
        PersianDateFormat pdFormatter = new PersianDateFormat("Y/n/d");

        try {
            // The widths are relative: they sum to 99, so the description column takes 20/99 of
            // the page width and the row-number column 5/99. The table sets no run direction, so
            // the first cell added (description) is leftmost and the row number ends up rightmost.
            PdfPTable table = new PdfPTable(9);
            table.setWidthPercentage(100);
            // Marking the first row as a header makes iText repeat the column titles at the top of
            // every page the table spans.
            table.setHeaderRows(1);
            table.setWidths(new int[]{20, 7, 10, 10, 10, 10, 20, 7, 5});

            //Set Column names
            PdfPCell description = new PdfPCell(new Phrase("توضیحات", headerFont));
            // All nine title cells share the same styling: centred right-to-left text, top and
            // bottom borders only, the shared background, and a fixed height of 24.
            description.setHorizontalAlignment(Element.ALIGN_CENTER);
            description.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            description.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            description.setBackgroundColor(backgroundHeaderTable);
            description.setBorderWidth(0.7F);
            description.setPaddingTop(3);
            description.setPaddingBottom(0);
            description.setFixedHeight(24F);
            table.addCell(description);

            PdfPCell tag = new PdfPCell(new Phrase("رنگ", headerFont));
            tag.setHorizontalAlignment(Element.ALIGN_CENTER);
            tag.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            tag.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            tag.setBackgroundColor(backgroundHeaderTable);
            tag.setBorderWidth(0.7F);
            tag.setPaddingTop(3);
            tag.setPaddingBottom(0);
            tag.setFixedHeight(24F);
            table.addCell(tag);

            PdfPCell payee = new PdfPCell(new Phrase("طرف حساب", headerFont));
            payee.setHorizontalAlignment(Element.ALIGN_CENTER);
            payee.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            payee.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            payee.setBackgroundColor(backgroundHeaderTable);
            payee.setBorderWidth(0.7F);
            payee.setPaddingTop(3);
            payee.setPaddingBottom(0);
            payee.setFixedHeight(24F);
            table.addCell(payee);

            PdfPCell account = new PdfPCell(new Phrase("حساب", headerFont));
            account.setHorizontalAlignment(Element.ALIGN_CENTER);
            account.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            account.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            account.setBackgroundColor(backgroundHeaderTable);
            account.setBorderWidth(0.7F);
            account.setPaddingTop(3);
            account.setPaddingBottom(0);
            account.setFixedHeight(24F);
            table.addCell(account);

            PdfPCell date = new PdfPCell(new Phrase("تاریخ", headerFont));
            date.setHorizontalAlignment(Element.ALIGN_CENTER);
            date.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            date.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            date.setBackgroundColor(backgroundHeaderTable);
            date.setBorderWidth(0.7F);
            date.setPaddingTop(3);
            date.setPaddingBottom(0);
            date.setFixedHeight(24F);
            table.addCell(date);

            PdfPCell price = new PdfPCell(new Phrase("مبلغ(ریال)", headerFont));
            price.setHorizontalAlignment(Element.ALIGN_CENTER);
            price.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            price.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            price.setBackgroundColor(backgroundHeaderTable);
            price.setBorderWidth(0.7F);
            price.setPaddingTop(3);
            price.setPaddingBottom(0);
            price.setFixedHeight(24F);
            table.addCell(price);

            PdfPCell grp_grpDetail = new PdfPCell(new Phrase("دسته بندی", headerFont));
            grp_grpDetail.setHorizontalAlignment(Element.ALIGN_CENTER);
            grp_grpDetail.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            grp_grpDetail.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            grp_grpDetail.setBackgroundColor(backgroundHeaderTable);
            grp_grpDetail.setBorderWidth(0.7F);
            grp_grpDetail.setPaddingTop(3);
            grp_grpDetail.setPaddingBottom(0);
            grp_grpDetail.setFixedHeight(24F);
            table.addCell(grp_grpDetail);


            PdfPCell trnType = new PdfPCell(new Phrase("نوع", headerFont));
            trnType.setHorizontalAlignment(Element.ALIGN_CENTER);
            trnType.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            trnType.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            trnType.setBackgroundColor(backgroundHeaderTable);
            trnType.setBorderWidth(0.7F);
            trnType.setPaddingTop(3);
            trnType.setPaddingBottom(0);
            trnType.setFixedHeight(24F);
            table.addCell(trnType);

            PdfPCell IDX = new PdfPCell(new Phrase("ردیف", headerFont));
            IDX.setHorizontalAlignment(Element.ALIGN_CENTER);
            IDX.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            IDX.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            IDX.setBackgroundColor(backgroundHeaderTable);
            IDX.setBorderWidth(0.7F);
            IDX.setPaddingTop(3);
            IDX.setPaddingBottom(0);
            IDX.setFixedHeight(24F);
            table.addCell(IDX);

            //We should add data now
            for (int i = 0; i < transactions.size(); i++) {
                // Data cells have only a bottom border and a bottom padding of 8, which draws one
                // rule under each transaction row.
                Transaction transaction = transactions.get(i);
                //description
                PdfPCell description2 = new PdfPCell(new Phrase(transaction.getTrnDescription(), dataFont));
                description2.setHorizontalAlignment(Element.ALIGN_CENTER);
                description2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                description2.setBorder(Rectangle.BOTTOM);
                description2.setPaddingBottom(8);
                table.addCell(description2);

                //tag
                switch (transaction.getTrnColor()) {
                    // Six known colour codes map to fixed Persian labels. Any other value,
                    // including a transaction with no colour, prints " - ".
                    case "#FCAF39":
                        color = "نارنجی";
                        break;
                    case "#FC635A":
                        color = "قرمز";
                        break;
                    case "#F9E53D":
                        color = "زرد";
                        break;
                    case "#C3E742":
                        color = "سبز";
                        break;
                    case "#56A5FB":
                        color = "ابی";
                        break;
                    case "#B8B8B8":
                        color = "خاکستری";
                        break;
                    default:
                        color = " - ";
                        break;
                }
                //color
                PdfPCell tag1 = new PdfPCell(new Phrase(color, dataFont));
                // The colour label is written as text, not as a filled swatch.
                tag1.setHorizontalAlignment(Element.ALIGN_CENTER);
                tag1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tag1.setBorder(Rectangle.BOTTOM);
                tag1.setBorderWidth(0.7F);
                tag1.setPaddingBottom(8);
                table.addCell(tag1);

                //Payee
                PdfPCell payee1 = new PdfPCell(new Phrase((transaction.getPayee() != null) ?
                        transaction.getPayee().getPyeName() :
                        " - ", dataFont));
                // A missing payee prints " - " instead of a name. The account cell below handles a
                // missing account the same way.
                payee1.setHorizontalAlignment(Element.ALIGN_CENTER);
                payee1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                payee1.setBorder(Rectangle.BOTTOM);
                payee1.setBorderWidth(0.7F);
                payee1.setPaddingBottom(8);
                table.addCell(payee1);

                //Account
                PdfPCell account1 = new PdfPCell(new Phrase((transaction.getAccount() != null) ?
                        transaction.getAccount().getAcnName() :
                        " - ", dataFont));
                account1.setHorizontalAlignment(Element.ALIGN_CENTER);
                account1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                account1.setBorder(Rectangle.BOTTOM);
                account1.setBorderWidth(0.7F);
                account1.setPaddingBottom(8);
                table.addCell(account1);

                //Date
                PdfPCell date1 = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(pdFormatter.format(new PersianDate(Long.valueOf(transaction.getTrnDate())))), dataFont));
                // trnDate is parsed again as a long, turned into a PersianDate, formatted with the
                // "Y/n/d" pattern and converted to Persian digits.
                date1.setHorizontalAlignment(Element.ALIGN_CENTER);
                date1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                date1.setBorder(Rectangle.BOTTOM);
                date1.setBorderWidth(0.7F);
                date1.setPaddingBottom(8);
                table.addCell(date1);

                //Price
                PdfPCell price1 = new PdfPCell(new Phrase(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.Full), dataFont));
                // The amount goes through the same Full currency formatting that createDetail uses
                // for the totals.
                price1.setHorizontalAlignment(Element.ALIGN_CENTER);
                price1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                price1.setBorder(Rectangle.BOTTOM);
                price1.setBorderWidth(0.7F);
                price1.setPaddingBottom(8);
                table.addCell(price1);

                //Group (GroupDetail)
                PdfPCell grp_grpDetail1 = new PdfPCell(new Phrase(transaction.getGroup().getLstName() + "(" + transaction.getGroupDetail().getLsdName() + ")", dataFont));
                // The cell shows the group name followed by the detail name in parentheses. Both
                // objects are dereferenced directly, so if either is missing, createTable throws
                // and generatePdf calls onPdfError.
                grp_grpDetail1.setHorizontalAlignment(Element.ALIGN_CENTER);
                grp_grpDetail1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                grp_grpDetail1.setBorder(Rectangle.BOTTOM);
                grp_grpDetail1.setBorderWidth(0.7F);
                grp_grpDetail1.setPaddingBottom(8);
                table.addCell(grp_grpDetail1);

                //TrnType
                String type;
                // Type 1 prints the expense label and type 2 the income label; anything else
                // prints " - ". Only in list mode does each printed amount also go into the
                // matching total, so rows of any other type count in neither total.
                switch (transaction.getTrnType()) {
                    case 1:
                        type = "هزینه";
                        if (!hasStartAndEnd)
                            expensesSum += transaction.getTrnAmount();
                        break;
                    case 2:
                        type = "درآمد";
                        if (!hasStartAndEnd)
                            incomesSum += transaction.getTrnAmount();
                        break;
                    default:
                        type = " - ";
                        break;
                }

                PdfPCell trnType1 = new PdfPCell(new Phrase(type, dataFont));
                trnType1.setHorizontalAlignment(Element.ALIGN_CENTER);
                trnType1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                trnType1.setBorder(Rectangle.BOTTOM);
                trnType1.setBorderWidth(0.7F);
                trnType1.setPaddingBottom(8);
                table.addCell(trnType1);

                //IDX
                PdfPCell IDX1 = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(String.valueOf(i + 1)), dataFont));
                // Row numbers follow the sorted order, starting at 1. For example, the third
                // transaction (i = 2) prints 3 in Persian digits.
                IDX1.setHorizontalAlignment(Element.ALIGN_CENTER);
                IDX1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                IDX1.setBorder(Rectangle.BOTTOM);
                IDX1.setBorderWidth(0.7F);
                IDX1.setPaddingBottom(8);
                table.addCell(IDX1);
            }

            // The whole table is added in one call. iText splits it across pages and repeats the
            // header row on each page.
            document.add(table);
        } catch (Exception e) {
            // Wrapping the failure lets it reach the RuntimeException branch of generatePdf's
            // catch, so table errors are reported as onPdfError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds three rows, each holding a value cell and a label cell: total expenses, total income,
     * and the remainder. It must run after createTable, because in list mode the totals are only
     * complete once every row has been added.
     */
    private void createDetail() {
        Font dataFont = new Font(regularBaseFont, 9);
        try {
            // With widths 92 and 8 and no run direction, each value sits in the wide left cell and
            // its label in the narrow right cell. Keep-together asks iText not to split the three
            // rows across a page break when they fit on one page.
            PdfPTable detailFrame = new PdfPTable(2);
            detailFrame.setWidthPercentage(100);
            detailFrame.setKeepTogether(true);
            detailFrame.setExtendLastRow(false);
            detailFrame.setWidths(new int[]{92, 8});

            if (hasStartAndEnd) {
                // In range mode the totals come from a query over startTs..endTs: index 0 is
                // expenses and index 1 is income. This replaces anything accumulated while the
                // table was built.
                double[] doubles = Transaction.getSumAllExpenseAndIncome(startTs, endTs);

                expensesSum = doubles[0];
                incomesSum = doubles[1];
            }

            String BalancePriceWithCurrencyForExpenses = Dakhlokharj.getFormattedPrice(expensesSum
                    , X_CurrencyManager.CurrencyForm.Full);
            PdfPCell totalExpenses = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(BalancePriceWithCurrencyForExpenses)
                    , dataFont));
            totalExpenses.setBorder(Rectangle.NO_BORDER);
            totalExpenses.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalExpenses.setPaddingTop(15);
            detailFrame.addCell(totalExpenses);

            PdfPCell totalExpenses2 = new PdfPCell(new Phrase("جمع هزینه ها :", dataFont));
            totalExpenses2.setBorder(Rectangle.NO_BORDER);
            totalExpenses2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalExpenses2.setPaddingTop(15);
            detailFrame.addCell(totalExpenses2);

            String BalancePriceWithCurrencyForIncomes = Dakhlokharj.getFormattedPrice(incomesSum
                    , X_CurrencyManager.CurrencyForm.Full);
            PdfPCell totalIncomes = new PdfPCell(new Phrase(X_LanguageHelper.toPersianDigit(BalancePriceWithCurrencyForIncomes)
                    , dataFont));
            totalIncomes.setBorder(Rectangle.NO_BORDER);
            totalIncomes.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalIncomes.setPaddingTop(8);
            detailFrame.addCell(totalIncomes);

            PdfPCell totalIncomes2 = new PdfPCell(new Phrase("جمع درآمد ها :", dataFont));
            totalIncomes2.setBorder(Rectangle.NO_BORDER);
            totalIncomes2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalIncomes2.setPaddingTop(8);
            detailFrame.addCell(totalIncomes2);

            // The remainder is income minus expenses. For example, income 500 and expense 800 give
            // -300, which is formatted the same way as the totals.
            String BalancePriceWithCurrencyForRemain = Dakhlokharj.getFormattedPrice(incomesSum - expensesSum
                    , X_CurrencyManager.CurrencyForm.Full);
            // When expenses exceed income, a word is appended after the formatted remainder. With
            // 500 income and 800 expenses, the cell shows the formatted -300 followed by that
            // word.
            boolean hasMinus = expensesSum > incomesSum;
            PdfPCell totalRemain = new PdfPCell(new Phrase(hasMinus ? X_LanguageHelper.toPersianDigit(BalancePriceWithCurrencyForRemain) + " منفی" : X_LanguageHelper.toPersianDigit(BalancePriceWithCurrencyForRemain), dataFont));
            totalRemain.setBorder(Rectangle.NO_BORDER);
            totalRemain.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalRemain.setPaddingTop(8);
            detailFrame.addCell(totalRemain);

            PdfPCell totalRemain2 = new PdfPCell(new Phrase("مانده :", dataFont));
            totalRemain2.setBorder(Rectangle.NO_BORDER);
            totalRemain2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            totalRemain2.setPaddingTop(8);
            detailFrame.addCell(totalRemain2);

            document.add(detailFrame);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the filter summary from a JSON object with the keys Types, Category, Date, Price,
     * Payee, Account, Tag and Description. A value of "-" means that filter is skipped. Each other
     * value is appended with a space and its localized label. Null or empty input gives an empty
     * line.
     */
    private String generateFilterText(String filterJson) {
        // Null or empty input returns an empty string, so the header's filter row prints nothing.
        if (filterJson == null || filterJson.equals(""))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(filterJson);
            String filterText = context.getResources().getString(R.string.search_summary_filter);
            // The type filter is only shown when its value does not split into exactly two parts
            // on " - ". A value of the form "X - Y" is left out of the summary.
            if (!jsonObject.getString("Types").equals("-")) {
                String trnType = jsonObject.getString("Types");
                String[] splitTypeTitle = trnType.split(" - ");
                if (splitTypeTitle.length != 2) {
                    filterText = filterText.concat(" " + context.getResources().getString(R.string.advanced_search_trn_type_title) + ": " + trnType);
                }
            }
            if (!jsonObject.getString("Category").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_group_and_group_d_title) + " " + jsonObject.getString("Category"));
            }
            if (!jsonObject.getString("Date").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.txpaymentlicensepop_date) + " " + jsonObject.getString("Date"));
            }
            if (!jsonObject.getString("Price").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_price_title) + " " + jsonObject.getString("Price"));
            }
            if (!jsonObject.getString("Payee").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_payee) + " " + jsonObject.getString("Payee"));
            }
            if (!jsonObject.getString("Account").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_account) + " " + jsonObject.getString("Account"));
            }
            if (!jsonObject.getString("Tag").equals("-")) {
                // For example, "#FC635A - NoColor" splits into two entries, which are printed
                // through getColorPersianValue. Exactly seven entries are left out, per the
                // comment below.
                String[] tagValue = jsonObject.getString("Tag").split(" - ");
                //if tag has 7 entries it means all colors are selected
                if (tagValue.length != 7) {
                    filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_tag) + " " + getColorPersianValue(tagValue));
                }
            }
            if (!jsonObject.getString("Description").equals("-")) {
                filterText = filterText.concat(" " + context.getResources().getString(R.string.search_summary_description) + " " + jsonObject.getString("Description"));
            }
            // If no filter was appended, the text still equals the base string, so a fixed word is
            // added after it instead of leaving only the prefix.
            if (filterText.equals(context.getResources().getString(R.string.search_summary_filter)))
                filterText = context.getResources().getString(R.string.search_summary_filter) + " همه";
            return filterText;
        } catch (JSONException e) {
            // getString throws when a key is missing, so JSON that is invalid or lacks any
            // expected key is printed raw in the header instead of as a summary.
            return filterJson;
        }
    }

    /**
     * Maps each entry through a switch to a string resource and joins the results with " - ". For
     * example, {"#FC635A", "NoColor"} gives the two localized names with " - " between them. An
     * unknown entry contributes an empty string, but the separator after it is still added.
     */
    private String getColorPersianValue(String[] colors) {
        String returnColors = "";
        String color_raw = "";
        for (int i = 0; i < colors.length; i++) {
            switch (colors[i]) {
                case "#FC635A":
                    color_raw = context.getResources().getString(R.string.tag_raw_FC635A);
                    break;
                case "#FCAF39":
                    color_raw = context.getResources().getString(R.string.tag_raw_FCAF39);
                    break;
                case "#F9E53D":
                    color_raw = context.getResources().getString(R.string.tag_raw_F9E53D);
                    break;
                case "#C3E742":
                    color_raw = context.getResources().getString(R.string.tag_raw_C3E742);
                    break;
                case "#56A5FB":
                    color_raw = context.getResources().getString(R.string.tag_raw_56A5FB);
                    break;
                case "#B8B8B8":
                    color_raw = context.getResources().getString(R.string.tag_raw_B8B8B8);
                    break;
                case "NoColor":
                    color_raw = context.getResources().getString(R.string.tag_raw_no_color);
                    break;
                default:
                    color_raw = "";
                    break;
            }
            // The separator is added after every entry except the last, so three entries produce
            // exactly two separators.
            returnColors = returnColors.concat(color_raw + (i != colors.length - 1 ? " - " : ""));
        }
        return returnColors;
    }

    /**
     * A page event that draws a one-row footer on every page at end of page. When the licence
     * check fails it shows the app name; in every case it shows the page number.
     */
    class HeaderFooterPageEvent extends PdfPageEventHelper {
        private Context context;
        /**
         * These fonts are built when the event is constructed, from the outer base fonts, so they
         * see whatever generateFont loaded beforehand.
         */
        Font regularGrayFont = new Font(regularBaseFont, 8);
        Font regularFont = new Font(regularBaseFont, 8);
        Font fontAwesomeFont = new Font(fontAwesome, 8);

        HeaderFooterPageEvent(Context context) {
            this.context = context;
        }


        /**
         * iText calls this once for each finished page, and writer.getPageNumber() gives that
         * page's number for the footer label.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Build the application name phrase for the footer.
            this.regularGrayFont.setColor(BaseColor.GRAY);
            Phrase appName = new Phrase();
            // Two glyphs from the icon font lead the app-name phrase. They are followed by grey
            // text and then a regular-colour name chunk.
            appName.add(new Chunk("\uf179", this.fontAwesomeFont));
            appName.add(new Chunk(" \uf17b", this.fontAwesomeFont));
            appName.add(new Chunk("  اپلیکشن موبایلی", this.regularGrayFont));
            appName.add(new Chunk(" دخل و خرج", this.regularFont));
            // Decide the cell for application name
            PdfPCell appNameCell = new PdfPCell(appName);
            appNameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            appNameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            appNameCell.setPaddingRight(20);
            appNameCell.setBorder(Rectangle.NO_BORDER);
            appNameCell.setFixedHeight(22);

            // Decide the cell for Page number.
            PdfPCell pageNumberCell = new PdfPCell(new Phrase("صفحه " + writer.getPageNumber(), this.regularFont));
            // The page-number label is the fixed word followed by the raw page number from the
            // writer, without converting it to Persian digits.
            pageNumberCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            pageNumberCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pageNumberCell.setPaddingLeft(20);
            pageNumberCell.setBorder(Rectangle.NO_BORDER);
            pageNumberCell.setFixedHeight(22);

            // add both the cells in the page number table.
            PdfPTable table = new PdfPTable(2);
            // writeSelectedRows needs an absolute width. Using the rotated A4 width makes the
            // footer span the full landscape page, margins included.
            table.setTotalWidth(PageSize.A4.rotate().getWidth());
            // With right-to-left direction, the first cell added takes the right half of the
            // footer and the page number the left half.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // The blank cell has the same fixed height as the app-name cell. When License reports
            // APP_ACTIVATION as valid, it takes the app-name cell's place so the row keeps its
            // shape.
            PdfPCell blankCell = new PdfPCell();
            blankCell.setBorder(Rectangle.NO_BORDER);
            blankCell.setFixedHeight(22);

            //register or trial
            table.addCell(License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION) ? blankCell : appNameCell);
            // Both rows are then drawn on the direct content. With margins left 15 and bottom 25,
            // document.left(15) - 30 gives x = 0 and document.bottom(10) gives y = 35, which is
            // the top edge of the 22-point-high footer.
            table.addCell(pageNumberCell);

            // Write the table.
            table.writeSelectedRows(0, -1
                    , document.left(document.leftMargin()) - 30 // position x
                    , document.bottom(document.bottomMargin() - 15) // position y
                    , writer.getDirectContent());
        }
    }
}

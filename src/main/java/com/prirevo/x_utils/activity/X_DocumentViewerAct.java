/*
 * Reads the path, type, title and orientation from the launching intent and builds the header. It
 * then fills a LinearLayout with one ImageView per page. Each PDF page is drawn into a bitmap as
 * wide as the screen, while an image becomes a single page, turned upright through X_CameraAct.
 * Any failure while reading shows a red toast and closes the viewer. Every page is rendered up
 * front in onCreate.
 */
package com.prirevo.x_utils.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirevo.x_utils.R;
import com.prirevo.x_utils.X_Utils;

import java.io.File;

/**
 * Shows a PDF, one page under the other at the screen's width, or an image, under a header with
 * the document's title and the app's name.
 */
public class X_DocumentViewerAct extends AppCompatActivity {

    /**
     * The int values are what travels in the intent extra, and documentViewerIntent takes these
     * ints rather than the enum.
     */
    public enum Type {
        IMAGE(1),
        PDF(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String TYPE = "type", PATH = "path", TITLE = "title", APP_NAME = "appName", IS_LANDSCAPE = "isLandscape";

    /** Starts the viewer on the file at path; type is a Type's value. */
    public static void documentViewerIntent(Context context, int type, String path, String title, String appName, boolean isLandscape) {
        context.startActivity(new Intent(context, X_DocumentViewerAct.class)
                .putExtra(TYPE, type)
                .putExtra(PATH, path)
                .putExtra(TITLE, title)
                .putExtra(APP_NAME, appName)
                .putExtra(IS_LANDSCAPE, isLandscape));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getBooleanExtra(IS_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.x_act_document_viewer);
        ((TextView) findViewById(R.id.x_act_document_viewer_title)).setText(intent.getStringExtra(TITLE));
        ((TextView) findViewById(R.id.x_act_document_viewer_app_name)).setText(intent.getStringExtra(APP_NAME));
        findViewById(R.id.x_act_document_viewer_close).setOnClickListener(v -> finish());

        LinearLayout pages = findViewById(R.id.x_act_document_viewer_pages);
        // String.valueOf turns a missing path into "null", so a File is always built, and the
        // failure comes when it is opened and is caught below.
        File file = new File(String.valueOf(intent.getStringExtra(PATH)));
        try {
            // Any type other than PDF's value, including a missing extra, is shown as an image.
            if (intent.getIntExtra(TYPE, Type.IMAGE.getValue()) == Type.PDF.getValue())
                showPdf(file, pages);
            else
                addPage(pages, X_CameraAct.getPortraitBitmap(file));
        } catch (Exception e) {
            e.printStackTrace();
            X_Utils.customToast(this, getString(R.string.x_document_viewer_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
            finish();
        }
    }

    private void showPdf(File file, LinearLayout pages) throws Exception {
        // Pages are rendered at the screen's current width in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        // try-with-resources closes the renderer and then the descriptor, and both stay open until
        // every page is drawn.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next one is opened.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's proportions, with integer division and never
                    // below 1. For example, a 612×792 page on a 1080-pixel screen gives a
                    // 1080×1397 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    // Rendering draws only the page's content, so the white fill stands in for
                    // pages that have no background of their own.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    addPage(pages, bitmap);
                }
            }
        }
    }

    private void addPage(LinearLayout pages, Bitmap bitmap) {
        ImageView page = new ImageView(this);
        // adjustViewBounds lets the wrap-content height follow the bitmap's proportions at
        // match-parent width.
        page.setAdjustViewBounds(true);
        page.setImageBitmap(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 8 dp is turned into pixels with the screen density, so density 3 gives a 24 px gap
        // between pages.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        pages.addView(page, params);
    }
}

/*
 * Sits between a caller and the system camera. onCreate fixes the orientation and the target file,
 * asks for the camera permission when it is missing, and opens the camera with a FileProvider Uri
 * so the camera app writes straight into that file. The permission answer either opens the camera
 * or shows the explanation and cancels. The camera's answer becomes this activity's result, and
 * the activity then finishes. The static helpers build the launch intent, an image-picker intent
 * and an upright bitmap from a saved photo, which the document viewer also uses.
 */
package com.prirevo.x_utils.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Takes one photo with the system camera into &lt;directory&gt;/&lt;fileName&gt;.jpg (the cache
 * directory when none is given) and returns its path as "filePath". Without the camera permission
 * it explains why it needs it (permissionDesc) and returns nothing.
 */
public class X_CameraAct extends AppCompatActivity {

    /**
     * Extra keys shared by getIntent and onCreate, so both sides read and write the same strings.
     */
    private static final String FILE_NAME = "fileName", APP_NAME = "appName", PERMISSION_DESC = "permissionDesc",
            DIRECTORY = "directory", IS_LANDSCAPE = "isLandscape";
    /**
     * CAMERA_REQUEST marks the camera's answer in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1, PERMISSION_REQUEST = 2;

    /**
     * Set anew in every onCreate before the camera opens, so it is there again after a recreation,
     * when the result arrives.
     */
    private File photo;

    public static Intent getIntent(Context context, String fileName, String appName, String permissionDesc, @Nullable String directory, boolean isLandscape) {
        // A null directory is stored as a null extra, which onCreate later reads as "use the cache
        // directory".
        return new Intent(context, X_CameraAct.class)
                .putExtra(FILE_NAME, fileName)
                .putExtra(APP_NAME, appName)
                .putExtra(PERMISSION_DESC, permissionDesc)
                .putExtra(DIRECTORY, directory)
                .putExtra(IS_LANDSCAPE, isLandscape);
    }

    /** The system's image chooser; the picked image comes back as the result's data Uri. */
    public static Intent pickImageIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** The image of the file, turned upright as its EXIF orientation says. */
    public static Bitmap getPortraitBitmap(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null)
            throw new IOException("not an image: " + file);
        // getRotationDegrees turns the EXIF orientation tag into 0, 90, 180 or 270, and gives 0
        // when there is no tag.
        int degrees = new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix swaps the sides for quarter turns, so a 4000×3000 photo turned by 90 degrees
        // comes out 3000×4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getBooleanExtra(IS_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String directory = getIntent().getStringExtra(DIRECTORY);
        // The external cache is preferred, and getExternalCacheDir returns null when external
        // storage is not available.
        File dir = directory != null ? new File(directory) : getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // mkdirs makes any missing parent folders and does nothing when the folder already exists.
        dir.mkdirs();
        // ".jpg" is appended to fileName, so "receipt" gives receipt.jpg, and a missing name gives
        // null.jpg.
        photo = new File(dir, getIntent().getStringExtra(FILE_NAME) + ".jpg");
        // after a recreation the camera is already open and its result will come
        if (savedInstanceState != null)
            return;
        // When the permission is already granted, the camera opens at once. Otherwise the answer
        // comes back through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            openCamera();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
    }

    private void openCamera() {
        // The authority must match the app's FileProvider declaration, and its paths must cover
        // dir, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            // When no app can take the photo, the activity ends at once as cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults comes from an interrupted request and counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra(APP_NAME))
                    .setMessage(getIntent().getStringExtra(PERMISSION_DESC))
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(d -> {
                        setResult(RESULT_CANCELED);
                        finish();
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST)
            return;
        // photo.length() is 0 for a missing or empty file, so an OK from a camera that wrote
        // nothing still counts as cancelled.
        if (resultCode == RESULT_OK && photo.length() > 0)
            setResult(RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        else
            setResult(RESULT_CANCELED);
        finish();
    }
}

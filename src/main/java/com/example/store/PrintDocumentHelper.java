/*
 * Turns a RecyclerView's whole content into one tall bitmap, then either prints it or stores it as
 * a PNG. Both public methods first call getRecyclerViewBitmap, which binds each adapter item into
 * fresh views and draws them. For printing, BitmapPrintAdapter's onLayout works out the page count
 * from the page size chosen in the print dialog. Its onWrite then cuts the bitmap into slices with
 * the same ratio. The RecyclerView must already be laid out, because its width sets the bitmap's
 * width.
 */
package com.example.store;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints a RecyclerView's list or saves it to the gallery as one image. Every item of the adapter
 * is bound into a new view holder and drawn, so rows scrolled out of sight are included too.
 */
public class PrintDocumentHelper {

    /**
     * Request code sent with the storage permission request, so the activity's permission result
     * can be matched to it.
     */
    private static final int PERMISSION_CODE = 101;

    /**
     * Sends the list to the system print dialog. Pages are the width of the printable area; a
     * list taller than one page is cut across as many pages as it needs.
     */
    public void printRecyclerView(RecyclerView recyclerView, Activity activity) {
        // The list is drawn before the print dialog opens, so changes made to it afterwards are
        // not printed.
        Bitmap bitmap = getRecyclerViewBitmap(recyclerView);
        String jobName = activity.getString(R.string.invoice_printing);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Passing null attributes leaves paper size and margins to the print dialog; each change
        // there calls onLayout again.
        printManager.print(jobName, new BitmapPrintAdapter(activity, jobName, bitmap), null);
    }

    /**
     * Saves the list as a PNG through MediaStore, so it shows in the gallery. Before Android 10
     * this needs the storage permission; without it the permission is requested and nothing is
     * saved, so the user saves again once it is granted.
     */
    public void saveRecyclerViewAsImage(RecyclerView recyclerView, Activity activity) {
        // From Android 10, adding images through MediaStore needs no storage permission, so the
        // check runs only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.storage_permission_required, Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            return;
        }
        Bitmap bitmap = getRecyclerViewBitmap(recyclerView);

        ContentValues values = new ContentValues();
        // The current time in milliseconds makes each save's file name different.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "invoice_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.TITLE, activity.getString(R.string.image_title));
        values.put(MediaStore.Images.Media.DESCRIPTION, activity.getString(R.string.image_description));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = activity.getContentResolver();
        // insert returns null when no entry could be created, and then nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Toast.makeText(activity, R.string.error_saving_image_to_gallery, Toast.LENGTH_SHORT).show();
            return;
        }
        try (OutputStream outputStream = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            Toast.makeText(activity, R.string.image_saved_to_gallery, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.error_saving_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws every item one under the other on a white bitmap as wide as the list's content area.
     * An empty list gives a blank bitmap one pixel high.
     */
    @SuppressWarnings("unchecked")
    private Bitmap getRecyclerViewBitmap(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Padding is left out: a 1080-pixel-wide list with 16 pixels of padding on each side gives
        // a width of 1048.
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        List<View> itemViews = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Fresh holders are created instead of using the on-screen ones, so visible rows are
            // left alone and off-screen items get views too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View itemView = holder.itemView;
            // Width is forced to the content width, while height is left free so each row takes
            // the height its content needs.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Each view is laid out at the origin only to give it a size; its place on the bitmap
            // comes from translating the canvas in the drawing loop.
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            height += itemView.getMeasuredHeight();
            itemViews.add(itemView);
        }

        // Bitmap.createBitmap rejects a height of zero.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so rows with transparent backgrounds come out on white.
        canvas.drawColor(Color.WHITE);
        for (View itemView : itemViews) {
            itemView.draw(canvas);
            // Moving the origin down by each row's height after drawing it stacks the rows in
            // order; after the layout above, getHeight equals the measured height.
            canvas.translate(0, itemView.getHeight());
        }
        return bitmap;
    }

    /**
     * Lays the bitmap out as a PDF, scaled to the width of the page's printable area.
     */
    private static class BitmapPrintAdapter extends PrintDocumentAdapter {
        private final Context context;
        private final String jobName;
        private final Bitmap bitmap;
        /**
         * Set in onLayout and read in onWrite; the print system always lays out before it asks for
         * a write.
         */
        private PrintAttributes attributes;

        BitmapPrintAdapter(Context context, String jobName, Bitmap bitmap) {
            this.context = context;
            this.jobName = jobName;
            this.bitmap = bitmap;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            attributes = newAttributes;
            // A temporary document is created only to read the printable rectangle for these
            // attributes, and is closed right away.
            PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
            // ceil gives the last, partial slice its own page: 5000 bitmap rows with slices of
            // 1467 rows give 3.41, which rounds up to 4 pages.
            int pageCount = (int) Math.ceil((double) bitmap.getHeight() / sliceHeight(document.getPageContentRect()));
            document.close();
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pageCount)
                    .build();
            // true tells the print system the layout changed, so it asks for the pages to be
            // written again.
            callback.onLayoutFinished(info, true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // All pages are written; the print system keeps the ones that were asked for.
            PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
            Rect content = document.getPageContentRect();
            // scale maps bitmap pixels to page units so the full bitmap width fills the content
            // width; sliceHeight uses the inverse ratio.
            float scale = (float) content.width() / bitmap.getWidth();
            int sliceHeight = sliceHeight(content);
            // The loop uses the same sliceHeight as onLayout, so it writes exactly the number of
            // pages reported there.
            for (int top = 0, i = 0; top < bitmap.getHeight(); top += sliceHeight, i++) {
                PdfDocument.Page page = document.startPage(i);
                Canvas canvas = page.getCanvas();
                // The order matters: translate to the printable area, clip to one page of it, then
                // scale. This keeps the clip in page units and the -top offset in bitmap pixels.
                canvas.translate(content.left, content.top);
                canvas.clipRect(0, 0, content.width(), content.height());
                canvas.scale(scale, scale);
                // Drawing at -top moves bitmap row top to the page's upper edge; everything below
                // one slice falls outside the clip.
                canvas.drawBitmap(bitmap, 0, -top, null);
                document.finishPage(page);
            }
            try (FileOutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
                document.writeTo(outputStream);
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                // The document is closed whether or not writing failed.
                document.close();
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }

        // The part of the bitmap, in its own pixels, that fits on one page once scaled.
        private int sliceHeight(Rect content) {
            // Example: a content area 500 wide and 700 high with a 1048-pixel-wide bitmap gives
            // 700 × 1048 / 500 = 1467 rows. The floor of 1 prevents dividing by zero in onLayout
            // and a zero step in onWrite's loop.
            return Math.max(1, (int) (content.height() * (float) bitmap.getWidth() / content.width()));
        }
    }
}

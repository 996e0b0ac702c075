/*
 * Renders a view into a bitmap, saves it as a JPEG in the app cache, and offers it through the
 * system share chooser using a FileProvider content URI. Any failure, checked or unchecked,
 * propagates out of run unwrapped.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.fenmevik.catholic.R;
import app.storage.FileHelper;
import util.Checks;
import app.catholic.ui.StaticStorage;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareScreenshotTask implements Runnable {

    public final ViewGroup view;

    public ShareScreenshotTask(ViewGroup view) {
        this.view = view;
    }

    /**
     * Saves the provided view to a file and launches the
     * share sheet using a FileProvider
     */
    @Override
    public void run() {
        Checks.checkParameterNotNull(this.view, "$view");
        try {
            // The path is fixed, so each share overwrites the previous screenshot file.
            final String path = "" + StaticStorage.context.getCacheDir() + "/sharing/app-screenshot.jpg";
            final File file = new File(path);
            FileHelper.prepare(file);
            final int width = this.view.getWidth();
            final int height = this.view.getHeight();
            // Bitmap.createBitmap throws when the width or height is zero, so the view must
            // already be laid out when this runs.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.view.draw(new Canvas(bitmap));
            Checks.checkExpressionValueIsNotNull(bitmap, "bitmap");
            // Quality is 90 out of 100. try-with-resources closes the stream before the URI is
            // built, so the file is fully written before it is shared.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }

            // The authority is the package name followed by ".fileprovider". It must match a
            // provider declared for the app, and the file must lie under a path that provider
            // exposes.
            final Uri uri = FileProvider.getUriForFile(StaticStorage.context, StaticStorage.packageName.concat(".fileprovider"), file);
            Checks.checkExpressionValueIsNotNull(uri, "it");
            StaticStorage.context.grantUriPermission(StaticStorage.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // These flags let the app that receives the intent read and write the shared URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final String title = androidx.activity.ResourceTexts.getResourceString(R.string.coreShareImageTitle);
            StaticStorage.context.startActivity(Intent.createChooser(intent, title));
        } catch (Throwable thrown) {
            // Rethrows the original throwable, including checked exceptions such as IOException,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

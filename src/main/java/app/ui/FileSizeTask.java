/*
 * Computes the size of a file or folder off the main thread and shows it in a TextView. It also
 * stores the size in the application-wide folder-size map under the item's position. A result is
 * applied only while the view's tag is this task, so a view now tagged with something else keeps
 * its text. Preempting marks the task cancelled, and any later result is then discarded.
 */
package app.ui;

import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.TextView;

import com.velvatra.casttv.DocumentsApplication;
import com.velvatra.casttv.misc.AsyncTaskBase;
import com.velvatra.casttv.misc.ProviderExecutor;
import com.velvatra.casttv.misc.Utils;

import java.io.File;

public class FileSizeTask extends AsyncTaskBase<Uri, Void, Long>
        implements ProviderExecutor.Preemptable {
    public final TextView sizeView;
    public final CancellationSignal cancellationSignal;
    public final String path;
    public final int position;

    public FileSizeTask(TextView sizeView, String path, int position) {
        this.sizeView = sizeView;
        this.cancellationSignal = new CancellationSignal();
        this.path = path;
        this.position = position;
    }

    @Override
    public void preempt() {
        // cancel(false) does not interrupt a running calculation; it only flags the task, and
        // onPostExecute then drops the result.
        cancel(false);
        cancellationSignal.cancel();
    }

    @Override
    public Long doInBackground(Uri... params) {
        if(isCancelled()) return null;

        // The size stays null for an empty path or a failed calculation, and a null size is never
        // displayed.
        Long size = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                size = Utils.calculateSize(new File(path));
            }
        } catch (Exception e) {
            // Cancellation is not logged; any other failure is logged and yields null.
            if (!(e instanceof OperationCanceledException)) {
                Log.w("Documents", "Failed to calculate size for " + path + ": " + e);
            }
        }
        return size;
    }

    @Override
    public void onPostExecute(Long size) {
        // A task cancelled after its work finished must not show its size.
        if(isCancelled()) size = null;

        if (sizeView.getTag() == this && size != null) {
            // Clearing the tag stops this or any other task from writing to the view again until
            // it is re-tagged.
            sizeView.setTag(null);
            sizeView.setText(Formatter.formatFileSize(sizeView.getContext(), size));
            DocumentsApplication.getFolderSizes().put(position, size);
        }
    }
}

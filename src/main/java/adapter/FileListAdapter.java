/*
 * Binds a list of documents to RecyclerView rows or grid cells, choosing the layout from the
 * activity's grid flag and reading the thumbnail and selection state from the same activity on
 * every bind. setDocuments replaces the list wholesale and also clears the app-wide folder-size
 * cache, because that cache is keyed by position. A folder size that is not cached is computed by
 * a FileSizeTask on the thread pool. The task is stored in the size view's tag, so a recycled row
 * can preempt it before showing another document. Clicks either toggle selection or open the
 * document, depending on the activity's selection mode.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.DocumentsActivity;
import com.velvatra.casttv.DocumentsApplication;
import com.velvatra.casttv.R;
import com.velvatra.casttv.misc.ProviderExecutor;
import com.velvatra.casttv.misc.ThumbnailCache;
import com.velvatra.casttv.model.DocumentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.FileSizeTask;

/** Rows (or grid cells) of the main screen's documents: icon or thumbnail, name, size, date. */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    /**
     * Target edge in pixels for decoded thumbnails; the sample size divides the image's shorter
     * side by it.
     */
    private static final int THUMBNAIL_SIZE = 96;

    public final DocumentsActivity activity;
    /**
     * Owned copy of the shown list that setDocuments refills; the activity also reads it to find
     * selected documents.
     */
    public final List<DocumentInfo> documents = new ArrayList<>();

    public FileListAdapter(DocumentsActivity activity) {
        this.activity = activity;
    }

    /** Shows these documents; folder sizes are cached by position, so the cache starts over. */
    public void setDocuments(List<DocumentInfo> documents) {
        this.documents.clear();
        this.documents.addAll(documents);
        // Without this, sizes cached for the old list's positions would be shown for whatever new
        // folders land at the same positions.
        DocumentsApplication.getFolderSizes().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so toggling the grid switches all rows together: 1
        // picks the grid layout, 0 the list layout.
        return activity.getState().isGrid ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                viewType == 1 ? R.layout.item_document_grid : R.layout.item_document_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DocumentInfo doc = documents.get(position);
        holder.title.setText(doc.displayName);
        // A lastModified of 0 or below leaves the date blank.
        holder.date.setText(doc.lastModified > 0 ? DateUtils.formatDateTime(activity, doc.lastModified,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR) : "");
        // A recycled holder may still carry a size task from its previous document; preempting it
        // keeps that result out of this row.
        if (holder.size.getTag() instanceof ProviderExecutor.Preemptable) {
            ((ProviderExecutor.Preemptable) holder.size.getTag()).preempt();
        }
        holder.size.setTag(null);
        // A negative size shows nothing; for a directory this text is then overwritten with the
        // cached or computed folder size.
        holder.size.setText(doc.size >= 0 ? Formatter.formatFileSize(activity, doc.size) : "");
        if (doc.isDirectory()) {
            // Looked up by position, which is why setDocuments must clear this cache whenever the
            // list changes.
            Long size = DocumentsApplication.getFolderSizes().get(position);
            if (size != null) {
                holder.size.setText(Formatter.formatFileSize(activity, size));
            } else {
                FileSizeTask task = new FileSizeTask(holder.size, doc.path, position);
                // The tag lets the next bind of this holder find this task and preempt it.
                holder.size.setTag(task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // The generic icon is set first so a recycled holder never keeps an earlier thumbnail when
        // none is decoded for this document.
        holder.icon.setImageResource(doc.isDirectory() ? R.drawable.ic_doc_folder : R.drawable.ic_doc_file);
        // Unless the cache already holds it, the thumbnail is decoded synchronously during the
        // bind.
        Bitmap thumbnail = activity.getState().showThumbnails && doc.mimeType.startsWith("image/") ? thumbnail(doc) : null;
        if (thumbnail != null) holder.icon.setImageBitmap(thumbnail);
        // Selection is keyed by path, so a selected document stays highlighted even when it moves
        // to another position.
        holder.itemView.setActivated(activity.selection.contains(doc.path));
        holder.itemView.setOnClickListener(v -> {
            if (activity.isSelectionMode()) activity.onDocumentSelected(doc);
            else activity.onDocumentOpened(doc);
        });
        // A long press always toggles selection, which also starts selection mode when it was off.
        holder.itemView.setOnLongClickListener(v -> {
            activity.onDocumentSelected(doc);
            return true;
        });
    }

    /** A small bitmap of the image file, kept in the app's thumbnail cache. */
    private Bitmap thumbnail(DocumentInfo doc) {
        ThumbnailCache cache = DocumentsApplication.getThumbnailCache(activity);
        // The file URI serves as the cache key.
        Uri uri = Uri.fromFile(new File(doc.path));
        Bitmap bitmap = cache.get(uri);
        if (bitmap != null) return bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(doc.path, options);
        // Example: a 4000x3000 photo gives 3000 / 96 = 31. A shorter side under 192 gives 1, and
        // an unreadable file reports -1 dimensions, which also gives 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(doc.path, options);
        // A failed decode returns null and is not cached, so it is tried again on the next bind.
        if (bitmap != null) cache.put(uri, bitmap);
        return bitmap;
    }

    /**
     * Looks up the same four ids in whichever of the two layouts was inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView size;
        public final TextView date;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            size = view.findViewById(R.id.size);
            date = view.findViewById(R.id.date);
        }
    }
}

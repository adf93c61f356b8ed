package com.velvatra.casttv.model;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/** A document that the main screen lists: a file or folder on this device, or an item of the cast queue. */
public class DocumentInfo {
    public static final String MIME_TYPE_DIR = "vnd.android.document/directory";

    /** File path on this device; for a cast queue item, the URL the receiver plays. */
    public String path;
    public String displayName;
    public String mimeType;
    /** Bytes; -1 when unknown (folders are sized apart). */
    public long size;
    public long lastModified;

    public DocumentInfo(String path, String displayName, String mimeType, long size, long lastModified) {
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.lastModified = lastModified;
    }

    public static DocumentInfo fromFile(File file) {
        boolean dir = file.isDirectory();
        return new DocumentInfo(file.getPath(), file.getName(), dir ? MIME_TYPE_DIR : getMimeType(file.getName()),
                dir ? -1 : file.length(), file.lastModified());
    }

    /** The type that the file name's extension tells, or application/octet-stream. */
    public static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "application/octet-stream";
    }

    public boolean isDirectory() {
        return MIME_TYPE_DIR.equals(mimeType);
    }

    /** Video, audio or image: what a cast receiver plays. */
    public boolean isMedia() {
        return mimeType.startsWith("video/") || mimeType.startsWith("audio/") || mimeType.startsWith("image/");
    }
}

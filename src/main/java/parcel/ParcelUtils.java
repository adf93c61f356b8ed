/*
 * Flattens a DocumentStack into a Parcel and rebuilds it from one. The writer and reader must
 * agree field by field, so any change to the field list or its order has to be made in both
 * methods. The root is preceded by a presence flag, and the documents by their count.
 */
package parcel;

import android.os.Parcel;

import com.velvatra.casttv.model.DocumentInfo;
import com.velvatra.casttv.model.DocumentStack;
import com.velvatra.casttv.model.RootInfo;

/** Writes a DocumentStack (its root and its documents) to a parcel and reads it back in the same order. */
public class ParcelUtils {
    public static void writeToParcel(Parcel out, DocumentStack stack) {
        RootInfo root = stack.root;
        // The flag, 1 or 0, tells the reader whether five root strings follow.
        out.writeInt(root != null ? 1 : 0);
        if (root != null) {
            out.writeString(root.authority);
            out.writeString(root.rootId);
            out.writeString(root.title);
            out.writeString(root.path);
            out.writeString(root.packageName);
        }
        out.writeInt(stack.size());
        for (DocumentInfo doc : stack) {
            out.writeString(doc.path);
            out.writeString(doc.displayName);
            out.writeString(doc.mimeType);
            out.writeLong(doc.size);
            out.writeLong(doc.lastModified);
        }
    }

    /** Fills the given stack with what writeToParcel wrote. */
    public static void readFromParcel(Parcel in, DocumentStack stack) {
        stack.clear();
        // Java evaluates constructor arguments left to right, so the five strings are read in the
        // order they were written.
        stack.root = in.readInt() != 0 ? new RootInfo(in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString()) : null;
        // The count written before the documents drives this loop, so a count of 0 leaves the
        // stack empty apart from its root.
        for (int n = in.readInt(); n > 0; n--) {
            stack.add(new DocumentInfo(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong()));
        }
    }
}

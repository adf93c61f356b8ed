/*
 * Holds one attachment's id, two type strings, a caption and an open input stream, with getters
 * and setters that ValueTable's getProperty and setProperty can reach by name. equals compares all
 * five fields, treating a null as equal only to another null, and toString reports the stream only
 * as present or absent.
 */
package app.model;

import java.io.InputStream;

public class Attachment extends ValueTable {
   
    public String id;
    public String contentType;
    public String mimeType;
    public String caption;
    /**
     * Kept as handed in; this class neither reads nor closes it, so whoever supplies the stream
     * decides when it is consumed and closed.
     */
    public InputStream stream;
    
    public Attachment(String id, String contentType, String mimeType,
            String caption, InputStream stream) {
        super();
        this.id = id;
        this.contentType = contentType;
        this.mimeType = mimeType;
        this.caption = caption;
        this.stream = stream;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof Attachment)) return false;
        Attachment other = (Attachment)obj;
        
        if(caption == null) {
            if (other.caption != null) return false;
        } else if(!caption.equals(other.caption)) return false;
        
        if(contentType == null) {
            if(other.contentType != null) return false;
        } else if(!contentType.equals(other.contentType)) return false;
        
        
        if(id == null) {
            if(other.id != null) return false;
        } else if(!id.equals(other.id)) return false;
        
        if(mimeType == null) {
            if(other.mimeType != null) return false;
        } else if(!mimeType.equals(other.mimeType)) return false;
        
        // InputStream does not override equals, so unless the stream's own class does, two
        // attachments match here only when they hold the very same stream object.
        if(stream == null) {
            if(other.stream != null) return false;
        } else if(!stream.equals(other.stream)) return false;
        
        return true;
    }
    
    @Override
    public String toString() {
        String ret = "";
        ret += "id -> '" + id + "'\n";
        ret += "contentType -> '" + contentType + "'\n";
        ret += "mimeType -> '" + mimeType + "'\n";
        ret += "caption -> '" + caption + "'\n";
        // Only the presence of the stream is printed, so toString never reads from it; a set
        // stream shows as 'true'.
        ret += "stream != null -> '" + new Boolean(stream != null).toString() + "'\n";
        
        return ret;
    }

    public String getCaption() {
        return caption;
    }

    public String getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

}

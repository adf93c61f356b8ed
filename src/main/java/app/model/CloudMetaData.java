package app.model;

/**
 * contentModifiedAt is left out of equals and hashCode, so two entries that differ only there are
 * equal.
 */
public class CloudMetaData extends ValueTable {

    public boolean folder;
    public String path;
    public String name;
    /**
     * An int holds up to 2147483647, so byte sizes past about 2 GB do not fit.
     */
    public int size;
    public Long modifiedAt;
    public ImageMetaData imageMetaData;
    public Long contentModifiedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMetaData that = (CloudMetaData) o;

        if (size != that.size) return false;
        if (folder != that.folder) return false;
        // Path and name are used without null checks, so equals or hashCode throws if either is
        // null.
        if (!path.equals(that.path)) return false;
        if (!name.equals(that.name)) return false;
        // Null-tolerant, so two entries with no modification time can still be equal.
        if (modifiedAt != null ? !modifiedAt.equals(that.modifiedAt) : that.modifiedAt != null) return false;
        return imageMetaData != null ? imageMetaData.equals(that.imageMetaData) : that.imageMetaData == null;

    }

    @Override
    public int hashCode() {
        int result = path.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + size;
        result = 31 * result + (folder ? 1 : 0);
        result = 31 * result + (modifiedAt != null ? modifiedAt.hashCode() : 0);
        result = 31 * result + (imageMetaData != null ? imageMetaData.hashCode() : 0);
        return result;
    }

    public Long getContentModifiedAt() {
        return contentModifiedAt;
    }

    public boolean isFolder() {
        return folder;
    }

    public ImageMetaData getImageMetaData() {
        return imageMetaData;
    }

    public Long getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public void setContentModifiedAt(Long contentModifiedAt) {
        this.contentModifiedAt = contentModifiedAt;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public void setImageMetaData(ImageMetaData imageMetaData) {
        this.imageMetaData = imageMetaData;
    }

    public void setModifiedAt(Long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "CloudMetaData{" +
                "folder=" + folder +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", modifiedAt=" + modifiedAt +
                ", imageMetaData=" + imageMetaData +
                ", contentModifiedAt=" + contentModifiedAt +
                '}';
    }
}

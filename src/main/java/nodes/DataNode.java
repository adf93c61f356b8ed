package nodes;

/** The raw content of a script or style element; written out as it is. */
public class DataNode extends Attributable {
    private final String data;

    public DataNode(String data) { this.data = data; }

    public String data() { return data; }

    @Override
    public String nodeName() { return "#data"; }

    @Override
    protected void html(StringBuilder out) { out.append(data); }
}

/*
 * Holds path text that ScriptContext.splitPath breaks into scope and keys.
 */
package store;

public class Path {
    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Path(String text) {
        setText(text);
    }
}

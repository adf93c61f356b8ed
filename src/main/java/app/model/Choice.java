/*
 * Holds one selectable option's id, text, color and URL behind getters and setters that ValueTable
 * reaches by name.
 */
package app.model;

public class Choice extends ValueTable {

    public String id;
    public String text;
    public String url;
    public String color;
    
    /**
     * Note the argument order id, text, color, url: color comes before url, unlike the field
     * order.
     */
    public Choice(String id, String text, String color, String url) {
        super();
        this.id = id;
        this.text = text;
        this.url = url;
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setColor(String color) {
        this.color = color;
    }

}

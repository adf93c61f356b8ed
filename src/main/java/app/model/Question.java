/*
 * Holds a question's id, text, hint and the list of Choice options offered as answers, with
 * accessors that ValueTable can reach by name.
 */
package app.model;

import java.util.List;

public class Question extends ValueTable {


    public String id;
    public String text;
    public String hint;
    public List<Choice> choices;
    
    public Question(String id, String text, String hint,
            List<Choice> choices) {
        this.id = id;
        this.text = text;
        this.hint = hint;
        // The list is stored as passed, so later changes by the caller appear through getChoices.
        this.choices = choices;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(String id) {
        this.id = id;
    }

}

package ir.solvonix.entity;

/**
 * A row of the search list: a stored history entry (type "history") or a server suggestion
 * (type "API").
 */
public class SearchModel {
    private int id;
    private String text;
    private String type;
    private String image;

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package ir.solvonix.entity;

/**
 * A collection card of colec2adabter: img is shown above the title, and the title is what a tap
 * searches for.
 */
public class entity_colec2 {
    private String img;
    private String title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}

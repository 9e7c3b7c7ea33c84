package ir.solvonix.entity;

/**
 * A country with its flag image, as listed by getCountiesList and nested in a Poster.
 */
public class Country {
    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

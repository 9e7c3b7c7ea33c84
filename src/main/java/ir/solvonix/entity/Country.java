package ir.solvonix.entity;

/**
 * A country with its flag image, as listed by getCountriesList and nested in a Poster.
 */
public class Country {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

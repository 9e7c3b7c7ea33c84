package ir.solvonix.entity;

/**
 * A genre, as listed by getGenreList and nested in a Poster.
 */
public class Genre {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

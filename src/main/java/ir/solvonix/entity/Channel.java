package ir.solvonix.entity;

/**
 * A live channel shown beside the posters of a grid (PosterAdapter's second list).
 */
public class Channel {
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

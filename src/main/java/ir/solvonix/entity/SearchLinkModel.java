package ir.solvonix.entity;

/**
 * A curated link (bartar.php, pishnahad.php): its title and the poster list URL it opens.
 */
public class SearchLinkModel {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

package ir.solvonix.entity;

/**
 * A language row of ZabanAdapter: its title and flag picture URL.
 */
public class ZabanHomeModel {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}

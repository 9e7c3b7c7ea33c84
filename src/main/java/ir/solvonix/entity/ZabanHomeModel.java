package ir.solvonix.entity;

/**
 * A language row of ZabanAdapter: its title and flag picture URL.
 */
public class ZabanHomeModel {
    private String title;
    private String pic;

    public ZabanHomeModel(String title, String pic) {
        this.title = title;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}

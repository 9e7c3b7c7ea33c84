package ir.solvonix.entity;

import java.util.List;

/**
 * One season of a serie with its episodes, as returned by getSeasonsBySerie.
 */
public class Season {
    private String title;
    private List<Episode> episodes;

    public String getTitle() {
        return title;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}

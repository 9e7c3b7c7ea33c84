package ir.solvonix.entity;

import java.util.List;

/**
 * An episode of a season. playas and downloadas say who may play or download it: "1" everyone,
 * "2" subscribers, "3" signed-in users. songTitle, status ("Play"/"Stop"), hideDownload and image
 * are set by the app, not by the server.
 */
public class Episode {
    private Integer id;
    private String title;
    private String image;
    private String playas;
    private String downloadas;
    private List<Source> sources;
    private String songTitle;
    private String status;
    private boolean hideDownload;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlayas() {
        return playas;
    }

    public String getDownloadas() {
        return downloadas;
    }

    public List<Source> getSources() {
        return sources;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHideDownload() {
        return hideDownload;
    }

    public void setHideDownload(boolean hideDownload) {
        this.hideDownload = hideDownload;
    }
}

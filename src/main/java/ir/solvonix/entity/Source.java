package ir.solvonix.entity;

/**
 * One playable or downloadable file of an episode or trailer. type is the format (mp4, m3u8,
 * mkv, webm, mov, youtube, embed, mp3) and quality its label, e.g. "720p".
 */
public class Source {
    private String url;
    private String type;
    private String quality;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getQuality() {
        return quality;
    }
}

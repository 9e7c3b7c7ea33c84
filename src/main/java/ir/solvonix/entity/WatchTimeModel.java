/*
 * Plain holder for one watch-history row, filled field by field through its setters and read back
 * through its getters, with id settable but never read here. It does no checks of its own, so the
 * units of time and date rest entirely on whoever sets them.
 */
package ir.solvonix.entity;

/**
 * A watch-history row of DBHelper: what was played (videoType "movie" or "serie"), where it
 * stopped (time, ms) and when (date, epoch ms).
 */
public class WatchTimeModel {
    private int id;
    /**
     * Links the row to the id of the Poster that was played.
     */
    private int posterId;
    private String url;
    private long date;
    /**
     * A long, because an int of milliseconds overflows past about 24.8 days (2^31 ms), which a
     * long never reaches.
     */
    private long time;
    private String videoType;
    private String videoTitle;
    private String videoImage;

    public void setId(int id) {
        this.id = id;
    }

    public int getPosterId() {
        return posterId;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}

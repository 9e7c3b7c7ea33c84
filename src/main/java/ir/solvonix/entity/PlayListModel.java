package ir.solvonix.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user's playlist. liked is the server's like count as a decimal string; likedByMe only marks,
 * on this device, a list the user has just liked.
 */
public class PlayListModel {
    @SerializedName("id")
    private String listId;
    private String name;
    private String liked;
    private transient boolean likedByMe;

    public String getlistId() {
        return listId;
    }

    public String getName() {
        return name;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public void setLiked(boolean liked) {
        this.likedByMe = liked;
    }

    public boolean isLiked() {
        return likedByMe;
    }
}

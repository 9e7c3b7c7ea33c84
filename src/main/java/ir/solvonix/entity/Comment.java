package ir.solvonix.entity;

/**
 * A comment on a poster, as listed by getCommentsByPoster; image is the writer's picture.
 */
public class Comment {
    private int id;
    private String user;
    private String content;
    private String created;
    private String image;

    public int getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getImage() {
        return image;
    }
}

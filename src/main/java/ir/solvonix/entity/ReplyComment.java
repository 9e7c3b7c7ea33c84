package ir.solvonix.entity;

/**
 * A reply to a poster comment, as listed by replyComment_list.
 */
public class ReplyComment {
    private int id;
    private String user;
    private String content;
    private String created;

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
}

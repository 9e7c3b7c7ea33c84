package ir.solvonix.entity;

/**
 * A reply to a poster comment, as listed by replyComment_list: the same fields as a comment.
 */
public class ReplyComment extends Comment {
}

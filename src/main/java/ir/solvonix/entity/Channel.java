package ir.solvonix.entity;

/**
 * A live channel beside the posters of a grid (PosterAdapter's second list). No member of it is read.
 */
public class Channel {
}

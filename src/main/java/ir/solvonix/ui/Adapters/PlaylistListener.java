package ir.solvonix.ui.Adapters;

/**
 * Row actions of PlayListAdapter, each with the adapter position of the row.
 */
public interface PlaylistListener {
    void onClick(int position);

    void remove(int position);

    void like(int position);
}

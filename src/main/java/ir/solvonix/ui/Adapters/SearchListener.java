package ir.solvonix.ui.Adapters;

/**
 * Row callbacks from SearchAdapter. position is the row position in the currently shown list.
 */
public interface SearchListener {
    void onClick(String text, int position);

    void onRemove(String text, int position);
}

package ir.solvonix.ui.Adapters;

/**
 * Row callbacks from SearchAdapter. id is the row position in the currently shown list.
 */
public interface SearchListener {
    void onClick(String text, int id);

    void onRemove(String text, int id);
}

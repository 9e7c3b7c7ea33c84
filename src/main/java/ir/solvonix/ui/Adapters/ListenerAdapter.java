package ir.solvonix.ui.Adapters;

/**
 * Receives the adapter position of a tapped row (SearchLinkAdapter, ZabanAdapter).
 */
public interface ListenerAdapter {
    void OnClick(int position);
}

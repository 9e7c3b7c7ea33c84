package ir.solvonix.ui.Adapters;

import android.app.Activity;

import ir.solvonix.entity.Genre;

import java.util.List;

/**
 * The genre grid of CountriesActivity: one title per cell, as GenreAdapter shows them.
 */
public class Genre_homeAdapter extends GenreAdapter {

    public Genre_homeAdapter(List<Genre> genreList, Activity activity) {
        super(genreList, activity);
    }
}

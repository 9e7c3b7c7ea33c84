/*
 * Exercises DBHelper against the Robolectric database. It covers favourites, liked playlists,
 * saved positions, search history and watch history, and an upgrade from a version-3 file. Each
 * test uses the public methods only and checks the rows they return.
 */
package ir.solvonix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.solvonix.Utils.DBHelper;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.SearchModel;
import ir.solvonix.entity.WatchTimeModel;

/** The rules DBHelper's comments describe. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh helper is created for each test instance, on the application's database file.
     */
    private final DBHelper db = new DBHelper(context);

    @Test
    public void favouritesAndLikedPlaylists() {
        Poster poster = new Gson().fromJson("{\"id\":7,\"title\":\"Dune\",\"type\":\"movie\"}", Poster.class);
        assertFalse(db.checkFav(7));
        db.InsertFav(7, poster);
        db.InsertFav(7, poster); // no key: a second row
        db.InsertFav(8, poster);
        assertTrue(db.checkFav(7));
        // Three rows, because the duplicate insert for id 7 is kept alongside the row for id 8.
        assertEquals(3, db.getfav().size());
        assertEquals("Dune", db.getfav().get(0).getTitle());
        db.removeFav(7); // removes every row of that id
        assertFalse(db.checkFav(7));
        assertEquals(1, db.getfav().size());

        // checkPlaylist both answers and records. The first call sees no row and inserts one, so
        // the second call returns true.
        assertFalse(db.checkPlaylist(5, 1)); // absent: recorded now
        assertTrue(db.checkPlaylist(5, 1));
        // Rows are matched on both playlist and user, so user 2 does not see user 1's entry.
        assertFalse(db.checkPlaylist(5, 2));
        assertEquals(List.of(5), db.getlike(1));
        assertEquals(List.of(), db.getlike(3));
    }

    @Test
    public void positionsAndSearchHistory() {
        // An id with no saved position gives 0.
        assertEquals(0, db.getTime(4));
        db.insertTime(4, 1000, "u1");
        db.insertTime(4, 2500, "u2");
        // The later save replaces the earlier one: 2500, not 1000.
        assertEquals(2500, db.getTime(4));

        db.insertHistory("a", "img-a");
        db.insertHistory("b", "img-b");
        db.insertHistory("a", "img-new"); // repeated: keeps its place and image
        // The expected string lists the texts in returned order and then the image of the last
        // row. Here a keeps img-a, not img-new.
        assertEquals("b a img-a", history());
        db.removeHistory("b");
        assertEquals("a img-a", history());
    }

    /**
     * Relies on a non-empty history, since rows.size() - 1 would be -1 for an empty list.
     */
    private String history() {
        List<SearchModel> rows = db.getHistory();
        return rows.stream().map(SearchModel::getText).collect(Collectors.joining(" ")) + " " + rows.get(rows.size() - 1).getImage();
    }

    @Test
    public void watchHistoryKeepsOneRowPerPosterNewestFirst() throws Exception {
        db.insertWatchTime(1, "movie", "One", "i1", 100, "v1");
        // The pauses give the saves distinct clock times, because the test expects newest-first
        // order.
        Thread.sleep(5);
        db.insertWatchTime(2, "serie", "Two", "i2", 200, "v2");
        Thread.sleep(5);
        db.insertWatchTime(1, "movie", "One", "i1", 300, "v1b"); // saved again: updated and on top
        List<WatchTimeModel> rows = db.GetWatchTime();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getPosterId());
        assertEquals(300, rows.get(0).getTime());
        assertEquals("v1b", rows.get(0).getUrl());
        db.DeleteWatchTime(1);
        assertEquals("serie", db.GetWatchTime().get(0).getVideoType());
        assertEquals(1, db.GetWatchTime().size());
    }

    @Test
    public void upgradeFromVersion3AddsSearchAndWatchHistoryAndKeepsData() {
        // The open helper is closed and the file deleted, so the next helper opens the hand-built
        // version-3 file instead.
        db.close();
        context.deleteDatabase("MOVIEBOXSIM.db");
        SQLiteDatabase old = context.openOrCreateDatabase("MOVIEBOXSIM.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table fav(Id integer,Poster TEXT)");
        old.execSQL("create table likePlaylist(playlistId integer,userid integer)");
        old.execSQL("create table Time(movieId integer,time long,url text)");
        old.execSQL("insert into likePlaylist(playlistId,userid) values(7,1)");
        // The stored version 3 makes the next DBHelper run its upgrade path, with the three old
        // tables present.
        old.setVersion(3);
        old.close();

        DBHelper upgraded = new DBHelper(context);
        // The row inserted before the upgrade is still returned afterwards.
        assertEquals(List.of(7), upgraded.getlike(1));
        upgraded.insertHistory("kept", "img");
        assertEquals("kept", upgraded.getHistory().get(0).getText());
        upgraded.insertWatchTime(9, "movie", "Nine", "i9", 50, "v9");
        assertEquals(9, upgraded.GetWatchTime().get(0).getPosterId());
    }
}

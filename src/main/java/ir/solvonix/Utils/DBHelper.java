/*
 * Stores the app's local data in one SQLite database of five tables: favourite posters saved as
 * Gson JSON, liked playlists per user, a saved playback time and URL per movie, search history,
 * and a watch list with the last position per poster. Each query and write method opens the
 * database with getReadableDatabase, keeps it in the shared field db, runs its statements and
 * closes any cursor it opened before returning. Several writers first select a matching row and
 * then insert or update, so a check and its write are two separate statements. The constructor
 * passes schema version 5; onCreate builds all five tables, and onUpgrade adds the ones an older
 * database lacks.
 */
package ir.solvonix.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.solvonix.entity.Poster;
import ir.solvonix.entity.SearchModel;
import ir.solvonix.entity.WatchTimeModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Set at the start of each method to the helper's database and never read before that, so it
     * only holds whatever the latest call opened.
     */
    SQLiteDatabase db;
    /**
     * File name handed to SQLiteOpenHelper; changing it opens a new, empty database and leaves the
     * old file untouched.
     */
    private static String DB_NAME = "MOVIEBOXSIM.db";
    /**
     * No key or unique constraint, so two inserts for one Id give two rows; getfav reads the
     * Poster JSON by column position 1, which relies on this column order.
     */
    private static final String CREATE_TABLE_FAV =   "create table  IF NOT EXISTS fav(Id integer,Poster TEXT)";
    /**
     * No unique constraint on the pair; checkPlaylist inserts only after finding no matching row.
     */
    private static final String CREATE_TABLE_LIKE_PLAYLIST =   "create table  IF NOT EXISTS likePlaylist(playlistId integer,userid integer)";
    /**
     * movieId is not unique here; insertTime keeps one row per movie by checking before it writes.
     */
    private static final String CREATE_TABLE_TIME =   "create table  IF NOT EXISTS Time(movieId integer,time long,url text)";
    /**
     * Id autoincrements, so ordering by Id desc in getHistory puts the newest search first;
     * getHistory reads positions 0, 1 and 2, matching Id, Title, Image.
     */
    private static final String CREATE_TABLE_History =   "create table  IF NOT EXISTS Search(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,Title TEXT,Image TEXT)";
    /**
     * date holds the wall-clock millis of the last save and drives the order of GetWatchTime,
     * while time is the playback position the caller passes in.
     */
    private static final String CREATE_TABLE_WatchTime =   "create table  IF NOT EXISTS WATCHTIME(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,videoUrl TEXT,date long,isLive TEXT,videoType TEXT,videoTitle TEXT,videoImage TEXT,posterId INTEGER,time long)";

    private Context context;
    public DBHelper(Context context) {
        // onCreate runs for a new file; an existing file with a lower stored version gets
        // onUpgrade with that old version, so this number must match the last step there.
        super(context, DB_NAME, null, 5);
        this.context = context;
    }

    /**
     * Returns the ids of playlists liked by userId in cursor order, or an empty list when there
     * are none.
     */
    public List<Integer> getlike(int userId){
        List<Integer> list=new ArrayList<>();
        db=getReadableDatabase();
        String selectQuery = "select * from likePlaylist where userid="+userId;
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is only called when there are rows, and the loop steps exactly getCount
        // times.
        if (c.getCount() > 0){
            c.moveToFirst();
            for (int i=0;i<c.getCount();i++){
                int id = c.getInt(c.getColumnIndex("playlistId"));
                list.add(id);
                c.moveToNext();
            }
        }
        c.close();
        return list;
    }

    /**
     * Deletes every Search row whose Title matches exactly; String.valueOf turns a null title into
     * the text "null".
     */
    public void removeHistory(String title){
        db=getReadableDatabase();
        String selectQuery = "delete from Search where Title=?";
        db.execSQL(selectQuery, new Object[]{String.valueOf(title)});
    }

    /**
     * Adds a term only when no row has the same Title, so repeating a search keeps its old Id and
     * its old place in getHistory instead of moving to the top.
     */
    public void insertHistory(String title,String image) {
        db=this.getReadableDatabase();
        String selectQuery = "select * from Search where Title=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(title)});
        c.moveToFirst();

        ContentValues cv = new ContentValues();
        cv.put("Title",title);
        cv.put("Image",image);

        // The Image of an existing entry is not updated when the title repeats.
        if (c.getCount() == 0){
            db.insert("Search", null, cv);
        }
        c.close();
    }
    /**
     * Builds SearchModel items newest first, each tagged with type "history".
     */
    public List<SearchModel> getHistory(){
        List<SearchModel> list=new ArrayList<>();
        db=this.getReadableDatabase();
        String selectQuery = "select * from Search order by Id desc";
        Cursor c = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst fails, but the loop then runs zero times, so no column is
        // read.
        c.moveToFirst();
        for (int i=0;i<c.getCount();i++){
            SearchModel model=new SearchModel();
            model.setId(c.getInt(0));
            model.setText(c.getString(1));
            model.setType("history");
            model.setImage(c.getString(2));
            list.add(model);
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Decodes each row's JSON back into a Poster; with no ORDER BY the order is whatever SQLite
     * returns.
     */
    public List<Poster> getfav(){
        List<Poster> list=new ArrayList<>();
        db=getReadableDatabase();
        String selectQuery = "select * from fav ";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        Gson gson=new Gson();
        for (int i=0;i<c.getCount();i++){
            Type postType = new TypeToken<Poster>() {}.getType();
            list.add(gson.fromJson(c.getString(1),postType));
            c.moveToNext();
        }
        c.close();
        return list;
    }
    /**
     * Removes every fav row with this id, including duplicates; SQLite column names ignore case,
     * so id matches the Id column.
     */
    public void removeFav(int id){
        db=getReadableDatabase();
        String selectQuery = null;
        selectQuery = "delete from fav where id="+id;
        db.execSQL(selectQuery);
    }
    /**
     * Returns true when userId already likes playlist id; otherwise it records the like through
     * insertPlaylist and returns false. Calling it twice with the same pair gives false, then
     * true.
     */
    public boolean checkPlaylist(int id,int userId) {
        db=this.getReadableDatabase();
        String selectQuery = null;
        selectQuery = "select * from likePlaylist where playlistId="+id + " AND userid="+userId;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int count = c.getCount();
        c.close();
        if (count > 0){
            return true;
        }
        else {
            insertPlaylist(id,userId);
            return false;
        }
    }
    /**
     * Only reports whether a fav row with this id exists; unlike checkPlaylist it never writes.
     */
    public boolean checkFav(int id) {
        db=this.getReadableDatabase();
        String selectQuery = null;
        selectQuery = "select * from fav where id="+id;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int count = c.getCount();
        c.close();
        if (count > 0){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Looks up by movieId. Returns 0 when nothing is stored, which
     * cannot be told apart from a saved position of 0.
     */
    public long getTime(int movieId) {
        db=this.getReadableDatabase();
        String selectQuery = "select * from Time where movieId="+movieId;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        if (c.getCount() > 0){
            long time = c.getLong(c.getColumnIndex("time"));
            c.close();
            return time;
        }
        else{
            c.close();
            return 0;
        }

    }
    /**
     * Deletes every watch entry for posterId; the id is bound as text, and SQLite converts it to a
     * number when comparing with the INTEGER column.
     */
    public void DeleteWatchTime(int posterId) {
        db=getReadableDatabase();
        db.delete("WATCHTIME", "posterId=?", new String[]{String.valueOf(posterId)});
    }
    /**
     * Lists watch entries newest first by date. Example: saving poster 7, then 9, then 7 again
     * restamps 7's date, so 7 is listed before 9.
     */
    public List<WatchTimeModel> GetWatchTime(){
        List<WatchTimeModel> list=new ArrayList<>();
        db=getReadableDatabase();
        String selectQuery = "select * from WATCHTIME order by date desc";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                WatchTimeModel model = new WatchTimeModel();
                model.setId(c.getInt(c.getColumnIndex("Id")));
                model.setUrl(c.getString(c.getColumnIndex("videoUrl")));
                model.setDate(c.getLong(c.getColumnIndex("date")));
                model.setTime(c.getLong(c.getColumnIndex("time")));
                model.setVideoType(c.getString(c.getColumnIndex("videoType")));
                model.setVideoTitle(c.getString(c.getColumnIndex("videoTitle")));
                model.setVideoImage(c.getString(c.getColumnIndex("videoImage")));
                model.setPosterId(c.getInt(c.getColumnIndex("posterId")));
                // Moving the cursor before add is harmless because model is already filled.
                c.moveToNext();
                list.add(model);
            }
        }
        c.close();
        return list;
    }
    /**
     * Upserts by posterId: with no matching row it inserts, otherwise it overwrites every field,
     * date included, of each row with that posterId.
     */
    public void insertWatchTime(int posterId,String type,String title,String image,long time,String videoUrl) {
        db=this.getReadableDatabase();
        String selectQuery = "select * from WATCHTIME where posterId="+posterId;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        ContentValues cv = new ContentValues();
        // Stamped on both insert and update, so any save moves the entry to the top of
        // GetWatchTime.
        cv.put("date", Calendar.getInstance().getTimeInMillis());
        cv.put("posterId", posterId);
        cv.put("time", time);
        cv.put("videoUrl",videoUrl);
        cv.put("videoType",type);
        cv.put("videoTitle",title);
        cv.put("videoImage",image);
        if (c.getCount() == 0){
            db.insert("WATCHTIME", null, cv);
        } else {
            db.update("WATCHTIME",cv,"posterId=?",new String[]{String.valueOf(posterId)});
        }
        c.close();
    }
    /**
     * Same check-then-write upsert keyed by movieId, so getTime afterwards returns the most
     * recently saved time.
     */
    public void insertTime(int movieId,long time,String url) {
        db=this.getReadableDatabase();
        String selectQuery = "select * from Time where movieId="+movieId;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        ContentValues cv = new ContentValues();
        cv.put("movieId", movieId);
        cv.put("time", time);
        cv.put("url",url);
        if (c.getCount() == 0){
            db.insert("Time", null, cv);
        } else {
            db.update("Time",cv,"movieId=?",new String[]{String.valueOf(movieId)});
        }
        c.close();
    }

    /**
     * Inserts without checking; calling it twice for one id leaves two rows and getfav then
     * returns that poster twice, so checkFav is the way to test first. The key "poster" fills the
     * Poster column because column names ignore case.
     */
    public void InsertFav(int id,Poster poster) {
        Gson gson=new Gson();
        String posterString=gson.toJson(poster);
        db=getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("poster",posterString);
        db.insert("fav", null, cv);
    }
    /**
     * Inserts unconditionally; checkPlaylist only calls it after finding no row, but a direct call
     * can add a duplicate pair.
     */
    public void insertPlaylist(int id,int userId){
        db=getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("playlistId", id);
        cv.put("userid",userId);
        db.insert("likePlaylist", null, cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_FAV);
        db.execSQL(CREATE_TABLE_LIKE_PLAYLIST);
        db.execSQL(CREATE_TABLE_TIME);
        db.execSQL(CREATE_TABLE_History);
        db.execSQL(CREATE_TABLE_WatchTime);
    }

    /**
     * IF NOT EXISTS lets each statement run again without error. Each branch is the step to its
     * version, so a database from any older version gets every table it lacks.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // fav has no version check, so it is ensured on every upgrade.
        db.execSQL(CREATE_TABLE_FAV);
        // Example: a version 3 database runs fav, then only the History and WatchTime branches.
        if (oldVersion<2){
            db.execSQL(CREATE_TABLE_LIKE_PLAYLIST);
        }
        if (oldVersion<3){
            db.execSQL(CREATE_TABLE_TIME);
        }
        if (oldVersion<4){
            db.execSQL(CREATE_TABLE_History);
        }
        if (oldVersion<5){
            db.execSQL(CREATE_TABLE_WatchTime);
        }
    }
}

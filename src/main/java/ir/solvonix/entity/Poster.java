/*
 * Holds one poster's data for grids and the detail screen, and moves it between screens by
 * flattening the whole object to a single Gson JSON string in the Parcel and parsing it back on
 * the other side. The nested genres, countries and trailer go inside that string too. Gson reads
 * and writes the fields directly, so getter and setter names, such as getComment for a boolean,
 * play no part in what crosses the Parcel.
 */
package ir.solvonix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A movie or serie (type "movie" or "serie"). Grids fill only image, title, type, id, imdb and
 * year; getPosterById returns every field. It travels between screens as a Parcelable, written
 * as its Gson JSON, the same form DBHelper stores.
 */
public class Poster implements Parcelable {
    private int id;
    private String title;
    private String type;
    private int typeView;
    private String image;
    private String cover;
    private String description;
    private String year;
    private String imdb;
    /**
     * A boxed Float, so a rating missing from the JSON stays null after Gson parsing instead of
     * becoming 0.
     */
    private Float rating;
    private String duration;
    private String classification;
    private String playas;
    /**
     * Gson fills this from the JSON key "comment" and leaves it false when the key is absent.
     */
    private boolean comment;
    private List<Genre> genres;
    private List<Country> country;
    private Source trailer;

    public Poster() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeView(int typeView) {
        this.typeView = typeView;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public Float getRating() {
        return rating;
    }

    public String getDuration() {
        return duration;
    }

    public String getClassification() {
        return classification;
    }

    public String getPlayas() {
        return playas;
    }

    public void setPlayas(String playas) {
        this.playas = playas;
    }

    public boolean getComment() {
        return comment;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Country> getCountry() {
        return country;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
    }

    public Source getTrailer() {
        return trailer;
    }

    @Override
    public int describeContents() {
        // Only a string is written, with no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every field that is neither static nor transient, so CREATOR is left out and
        // Genre, Country and Source need no Parcelable code of their own. Null fields are omitted
        // from the JSON and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel in) {
            // This must read exactly what writeToParcel wrote, a single string; anything else
            // written to the Parcel would have to be read here in the same order.
            return new Gson().fromJson(in.readString(), Poster.class);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };
}

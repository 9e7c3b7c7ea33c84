package ir.solvonix.Utils;

import java.util.ArrayList;
import java.util.List;

import ir.solvonix.entity.Episode;

/**
 * Download managers, external players, and the audio play list shared by the screens and the
 * audio player.
 */
public class Constant {
    public static int IDM = 1;
    public static int ADM = 2;

    public static int DEFAULTPLAYER = 0;
    public static int KMPLAYER = 1;
    public static int GOMPLAYER = 2;
    public static int VLCPLAYER = 3;
    public static int BEBINPLAYER = 4;
    public static int MXPLAYER = 5;

    /** The episodes the audio player plays, and the index of the current one. */
    public static List<Episode> arrayList_play = new ArrayList<>();
    public static int playPos = 0;
}

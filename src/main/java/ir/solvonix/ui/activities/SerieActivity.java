/*
 * An audio-screen activity under another name that adds no members of its own.
 */
package ir.solvonix.ui.activities;

public class SerieActivity extends AudioActivity {
}

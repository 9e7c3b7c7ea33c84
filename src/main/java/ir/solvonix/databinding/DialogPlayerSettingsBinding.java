/*
 * Holds typed references to the views of the player settings layout, whose root is a ScrollView,
 * so callers reach its seek bars, labels, switch, containers and close icon without looking them
 * up by id. inflate creates the layout and passes it to bind. bind looks up each required view in
 * a fixed order and either builds the binding or throws, naming the first id it could not find.
 * All fields are final and set once by the private constructor.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

public final class DialogPlayerSettingsBinding implements ViewBinding {
    /**
     * The view that bind received, cast to ScrollView. getRoot returns it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView playerSettingsClose;

    /**
     * Same object as rootView: bind casts the root itself instead of searching for it by id.
     */
    @NonNull
    public final ScrollView playerSettingsScroll;

    @NonNull
    public final LinearLayout settingsBgColorsContainer;

    /**
     * Each seek bar and its value label are separate views. Nothing in this class links a bar's
     * progress to its label, so that is up to the caller.
     */
    @NonNull
    public final SeekBar settingsBrightnessSeek;

    @NonNull
    public final TextView settingsBrightnessValue;

    @NonNull
    public final LinearLayout settingsFontsContainer;

    @NonNull
    public final LinearLayout settingsLockPlayer;

    @NonNull
    public final SeekBar settingsSubtitleSizeSeek;

    @NonNull
    public final TextView settingsSubtitleSizeValue;

    @NonNull
    public final TextView settingsSubtitleState;

    /**
     * Typed as SwitchCompat, so the layout must use that widget or a subclass, or the assignment
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final SwitchCompat settingsSubtitleSwitch;

    @NonNull
    public final LinearLayout settingsTextColorsContainer;

    @NonNull
    public final SeekBar settingsVolumeSeek;

    @NonNull
    public final TextView settingsVolumeValue;

    /**
     * Private, so instances only come from bind after every view has been checked non-null.
     */
    private DialogPlayerSettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView playerSettingsClose,
            @NonNull ScrollView playerSettingsScroll, @NonNull LinearLayout settingsBgColorsContainer,
            @NonNull SeekBar settingsBrightnessSeek, @NonNull TextView settingsBrightnessValue,
            @NonNull LinearLayout settingsFontsContainer, @NonNull LinearLayout settingsLockPlayer,
            @NonNull SeekBar settingsSubtitleSizeSeek, @NonNull TextView settingsSubtitleSizeValue,
            @NonNull TextView settingsSubtitleState, @NonNull SwitchCompat settingsSubtitleSwitch,
            @NonNull LinearLayout settingsTextColorsContainer, @NonNull SeekBar settingsVolumeSeek,
            @NonNull TextView settingsVolumeValue) {
        this.rootView = rootView;
        this.playerSettingsClose = playerSettingsClose;
        this.playerSettingsScroll = playerSettingsScroll;
        this.settingsBgColorsContainer = settingsBgColorsContainer;
        this.settingsBrightnessSeek = settingsBrightnessSeek;
        this.settingsBrightnessValue = settingsBrightnessValue;
        this.settingsFontsContainer = settingsFontsContainer;
        this.settingsLockPlayer = settingsLockPlayer;
        this.settingsSubtitleSizeSeek = settingsSubtitleSizeSeek;
        this.settingsSubtitleSizeValue = settingsSubtitleSizeValue;
        this.settingsSubtitleState = settingsSubtitleState;
        this.settingsSubtitleSwitch = settingsSubtitleSwitch;
        this.settingsTextColorsContainer = settingsTextColorsContainer;
        this.settingsVolumeSeek = settingsVolumeSeek;
        this.settingsVolumeValue = settingsVolumeValue;
    }

    /**
     * Returns the ScrollView that bind received, which is also playerSettingsScroll.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DialogPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand, so parent only
        // supplies layout params for the root. parent must be non-null when attachToParent is
        // true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_player_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlayerSettingsBinding bind(@NonNull View rootView) {
        // id records which lookup failed. Each break out of the labelled block reaches the error
        // path below with id set.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so only one missing id
            // is reported even when several are absent.
            ImageView playerSettingsClose = ViewBindings.findChildViewById(rootView, R.id.player_settings_close);
            if (playerSettingsClose != null) {
                // The root is cast without a check: a layout whose root is not a ScrollView fails
                // here with ClassCastException, before the remaining lookups run.
                ScrollView playerSettingsScroll = (ScrollView) rootView;

                LinearLayout settingsBgColorsContainer = ViewBindings.findChildViewById(rootView, R.id.settings_bg_colors_container);
                if (settingsBgColorsContainer != null) {
                    SeekBar settingsBrightnessSeek = ViewBindings.findChildViewById(rootView, R.id.settings_brightness_seek);
                    if (settingsBrightnessSeek != null) {
                        TextView settingsBrightnessValue = ViewBindings.findChildViewById(rootView, R.id.settings_brightness_value);
                        if (settingsBrightnessValue != null) {
                            LinearLayout settingsFontsContainer = ViewBindings.findChildViewById(rootView, R.id.settings_fonts_container);
                            if (settingsFontsContainer != null) {
                                LinearLayout settingsLockPlayer = ViewBindings.findChildViewById(rootView, R.id.settings_lock_player);
                                if (settingsLockPlayer != null) {
                                    SeekBar settingsSubtitleSizeSeek = ViewBindings.findChildViewById(rootView, R.id.settings_subtitle_size_seek);
                                    if (settingsSubtitleSizeSeek != null) {
                                        TextView settingsSubtitleSizeValue = ViewBindings.findChildViewById(rootView, R.id.settings_subtitle_size_value);
                                        if (settingsSubtitleSizeValue != null) {
                                            TextView settingsSubtitleState = ViewBindings.findChildViewById(rootView, R.id.settings_subtitle_state);
                                            if (settingsSubtitleState != null) {
                                                SwitchCompat settingsSubtitleSwitch = ViewBindings.findChildViewById(rootView, R.id.settings_subtitle_switch);
                                                if (settingsSubtitleSwitch != null) {
                                                    LinearLayout settingsTextColorsContainer = ViewBindings.findChildViewById(rootView, R.id.settings_text_colors_container);
                                                    if (settingsTextColorsContainer != null) {
                                                        SeekBar settingsVolumeSeek = ViewBindings.findChildViewById(rootView, R.id.settings_volume_seek);
                                                        if (settingsVolumeSeek != null) {
                                                            TextView settingsVolumeValue = ViewBindings.findChildViewById(rootView, R.id.settings_volume_value);
                                                            if (settingsVolumeValue != null) {
                                                                // Reached only when all thirteen looked-up views
                                                                // were found.
                                                                DialogPlayerSettingsBinding result = new DialogPlayerSettingsBinding((ScrollView) rootView, playerSettingsClose, playerSettingsScroll, settingsBgColorsContainer, settingsBrightnessSeek, settingsBrightnessValue, settingsFontsContainer, settingsLockPlayer, settingsSubtitleSizeSeek, settingsSubtitleSizeValue, settingsSubtitleState, settingsSubtitleSwitch, settingsTextColorsContainer, settingsVolumeSeek, settingsVolumeValue);
                                                                return result;
                                                            }
                                                            id = R.id.settings_volume_value;
                                                            break missingId;
                                                        }
                                                        id = R.id.settings_volume_seek;
                                                        break missingId;
                                                    }
                                                    id = R.id.settings_text_colors_container;
                                                    break missingId;
                                                }
                                                id = R.id.settings_subtitle_switch;
                                                break missingId;
                                            }
                                            id = R.id.settings_subtitle_state;
                                            break missingId;
                                        }
                                        id = R.id.settings_subtitle_size_value;
                                        break missingId;
                                    }
                                    id = R.id.settings_subtitle_size_seek;
                                    break missingId;
                                }
                                // Example: if settings_lock_player is absent, the five earlier
                                // lookups succeed, this line sets id, and the exception names that
                                // id.
                                id = R.id.settings_lock_player;
                                break missingId;
                            }
                            id = R.id.settings_fonts_container;
                            break missingId;
                        }
                        id = R.id.settings_brightness_value;
                        break missingId;
                    }
                    id = R.id.settings_brightness_seek;
                    break missingId;
                }
                id = R.id.settings_bg_colors_container;
                break missingId;
            }
            // Reached when the very first lookup fails. No break is needed because this is already
            // the end of the labelled block.
            id = R.id.player_settings_close;
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // exact view id rather than a bare number.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

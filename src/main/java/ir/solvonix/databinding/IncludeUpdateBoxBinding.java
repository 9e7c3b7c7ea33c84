/*
 * Gives typed access to the update notice layout: a LinearLayout holding version and description
 * labels, an icon, a close icon and a download text view. inflate creates the layout and passes it
 * to bind. bind looks up each child in a fixed order and either returns a binding or throws,
 * naming the first missing id.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

public final class IncludeUpdateBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView, so the layout element must be a TextView or a subclass for the assignment in
     * bind to succeed.
     */
    @NonNull
    public final TextView buttonUpdateDownload;

    @NonNull
    public final ImageView imageViewUpdateClose;

    @NonNull
    public final ImageView imageViewUpdateIcon;

    @NonNull
    public final TextView textViewUpdateDescription;

    @NonNull
    public final TextView textViewUpdateVersion;

    /**
     * Same object as rootView: bind takes the root itself instead of searching for it by id.
     */
    @NonNull
    public final LinearLayout updateBoxContainer;

    private IncludeUpdateBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonUpdateDownload,
            @NonNull ImageView imageViewUpdateClose, @NonNull ImageView imageViewUpdateIcon,
            @NonNull TextView textViewUpdateDescription, @NonNull TextView textViewUpdateVersion,
            @NonNull LinearLayout updateBoxContainer) {
        this.rootView = rootView;
        this.buttonUpdateDownload = buttonUpdateDownload;
        this.imageViewUpdateClose = imageViewUpdateClose;
        this.imageViewUpdateIcon = imageViewUpdateIcon;
        this.textViewUpdateDescription = textViewUpdateDescription;
        this.textViewUpdateVersion = textViewUpdateVersion;
        this.updateBoxContainer = updateBoxContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeUpdateBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeUpdateBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false and added by hand, so parent only supplies layout
        // params. attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.include_update_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeUpdateBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The five lookups run in this order, and the first miss ends the search, so only that
            // id is reported.
            TextView buttonUpdateDownload = ViewBindings.findChildViewById(rootView, R.id.button_update_download);
            if (buttonUpdateDownload != null) {
                ImageView imageViewUpdateClose = ViewBindings.findChildViewById(rootView, R.id.image_view_update_close);
                if (imageViewUpdateClose != null) {
                    ImageView imageViewUpdateIcon = ViewBindings.findChildViewById(rootView, R.id.image_view_update_icon);
                    if (imageViewUpdateIcon != null) {
                        TextView textViewUpdateDescription = ViewBindings.findChildViewById(rootView, R.id.text_view_update_description);
                        if (textViewUpdateDescription != null) {
                            TextView textViewUpdateVersion = ViewBindings.findChildViewById(rootView, R.id.text_view_update_version);
                            if (textViewUpdateVersion != null) {
                                // Unchecked cast: a root that is not a LinearLayout throws
                                // ClassCastException here, after all five children were found.
                                LinearLayout updateBoxContainer = (LinearLayout) rootView;
                                IncludeUpdateBoxBinding result = new IncludeUpdateBoxBinding((LinearLayout) rootView, buttonUpdateDownload, imageViewUpdateClose, imageViewUpdateIcon, textViewUpdateDescription, textViewUpdateVersion, updateBoxContainer);
                                return result;
                            }
                            id = R.id.text_view_update_version;
                            break missingId;
                        }
                        id = R.id.text_view_update_description;
                        break missingId;
                    }
                    id = R.id.image_view_update_icon;
                    break missingId;
                }
                id = R.id.image_view_update_close;
                break missingId;
            }
            // Reached when the first lookup fails, by falling out the end of the labelled block.
            id = R.id.button_update_download;
        }
        // Example: with text_view_update_version absent, four lookups succeed, id is set at that
        // innermost miss, and the message carries that id's full resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

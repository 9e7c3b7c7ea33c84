/*
 * Lets the user choose a recording folder through the system document-tree picker and saves it in
 * the private "AppPrefs" preferences when Done is pressed. onCreate opens the preferences, and
 * onCreateView inflates a layout with no title. onViewCreated wires the pick, cancel and done
 * buttons and stretches the window to full screen with a transparent background. onActivityResult
 * takes a persistable permission on the picked folder's URI and holds the URI in a field.
 * saveSelections writes it under "recording_folder_uri" and closes the dialog.
 */
package ir.solvonix.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.solvonix.R;

public class SetupStorageDialog extends DialogFragment {

    /**
     * Request codes let onActivityResult tell which picker returned the result.
     */
    private static final int REQUEST_CODE_PICK_SOUND   = 101;
    private static final int REQUEST_CODE_PICK_FOLDER  = 102;

    private SharedPreferences prefs;
    private Uri notificationSoundUri = null;
    private Uri recordingFolderUri   = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in onCreate so prefs is ready before any button can call saveSelections.
        prefs = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // حذف عنوان پیش‌فرض
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_setup_storage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Button btnPickFolder = view.findViewById(R.id.btn_pick_folder);
        Button btnCancel     = view.findViewById(R.id.btn_cancel);
        Button btnDone       = view.findViewById(R.id.btn_done);

        // کلیک‌ها
        btnPickFolder.setOnClickListener(v -> openFolderPicker());
        btnCancel    .setOnClickListener(v -> dismiss());
        btnDone      .setOnClickListener(v -> saveSelections());


        // The dialog's window exists by this point, so its size is set here, after the view is
        // created.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void openFolderPicker() {
        // Read, write, persistable and prefix grants are requested so the returned tree URI and
        // the documents under it can be accessed and the grant kept.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_PICK_FOLDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled pick or a missing result intent leaves the current selections unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        if (requestCode == REQUEST_CODE_PICK_SOUND) {
            Uri uri = data.getData();
            if (uri != null) {
                notificationSoundUri = uri;
                Toast.makeText(getContext(), "صدا انتخاب شد", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_PICK_FOLDER) {
            Uri uri = data.getData();
            if (uri != null) {
                // Only the read and write bits of the returned flags can be persisted; taking them
                // keeps access to the folder after the app restarts.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                requireContext().getContentResolver()
                        .takePersistableUriPermission(uri, takeFlags);
                recordingFolderUri = uri;
                Toast.makeText(getContext(), "پوشه انتخاب شد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveSelections() {
        SharedPreferences.Editor editor = prefs.edit();
        // If no folder was picked, nothing is written, so any previously saved folder remains.
        if (recordingFolderUri != null) {
            // Stored as a URI string; code that reads it needs Uri.parse to get the URI back.
            editor.putString("recording_folder_uri", recordingFolderUri.toString());
        }
        // apply writes asynchronously, so the dialog can close right away.
        editor.apply();
        Toast.makeText(getContext(), "تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}

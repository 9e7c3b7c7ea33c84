/*
 * Lets a signed-in user create a new playlist from a form. The title and description are checked,
 * then sent with the user id and a privacy flag as query parameters of a GET request. One dialog
 * is reused for the whole request, moving from progress to either success or error. The picture
 * picked from the gallery is only shown in the form's image view. An optional listener is told
 * whenever the screen finishes.
 */
package ir.solvonix.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.api.Server;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivityAddPlayListBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPlayLIstActivity extends AppCompatActivity {
    ActivityAddPlayListBinding binding;
    SweetAlertDialog dialog;

    /**
     * Called by finish() after the activity closes; it is set from outside through
     * setOnFinishingListener, and while it is null no callback is made.
     */
    private onFinishing onFinishingListener;

    public void setOnFinishingListener(onFinishing listener){
        onFinishingListener = listener;
    }
    @Override
    public void finish() {
        // super.finish() runs first and the listener after it, so the listener fires on every
        // close path: the back image and the confirm button of the success dialog.
        super.finish();
        if (onFinishingListener != null){
            onFinishingListener.OnFinish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddPlayListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This single dialog is shared by submitData and its callbacks, which switch its type and
        // title instead of creating new dialogs.
        dialog = new SweetAlertDialog(this);

        binding.txtTitle.setText("ثبت پلی لیست جدید");

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the gallery picker; the chosen image comes back to onActivityResult under request
        // code 1.
        binding.llSugg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPlayLIstActivity.this.openPicture();
            }
        });

        binding.buttonSuggSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefManager pf = new PrefManager(getApplicationContext());
                // An empty stored id means no one is signed in. Any other value must be numeric
                // text, because it is passed to Integer.parseInt below.
                String id = pf.getString("ID_USER");
                if (!id.equals("")) {
                    // Both fields are required. TextUtils.isEmpty checks only length, so text made
                    // only of spaces still passes.
                    if (!TextUtils.isEmpty(AddPlayLIstActivity.this.binding.etSuggTitle.getText()) &&
                            !TextUtils.isEmpty(AddPlayLIstActivity.this.binding.etSuggDesc.getText()) ) {

                        submitData(Integer.parseInt(id));
                    } else
                        Toasty.error(getApplicationContext(), "همه فیلدها را پر کنید").show();
                } else Toasty.error(getApplicationContext(), "باید ثبت نام یا ورود کنید").show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in openPicture, and the image is shown only when the
        // picker returned RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            binding.ivSuggSong.setImageURI(selectedImage);
        }
    }

    public void openPicture() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 1);
    }
    public void submitData(int userId) {
        // The base URL is built by removing "api/" and newline characters from the configured API
        // URL. For example, "host/api/" followed by a newline becomes "host/". String.replace
        // removes every "api/", not just the last one. The result is stored in the static
        // Config.API_URL2.
        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/", "");
        Config.API_URL2 = Config.API_URL2.replace("\n", "");
        apiRest api = apiClient.getClient2().create(apiRest.class);
        // pv is 0 when the radio button is checked, otherwise 1
        int pv = 0;
        if (!binding.radioButton.isChecked()) {
            pv = 1;
        }
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitle("در حال ارسال");
        dialog.show();
        // uid, pv and liked, which is always 0, go in as they are. name and note are escaped with
        // Uri.encode, so a title like "my list" is sent as "my%20list".
        new Server(getApplicationContext()).get(Config.API_URL2.replace("\n", "") + "api-user/newapi/like.php?action=addlist&uid=" + userId
                + "&name=" + Uri.encode(binding.etSuggTitle.getText().toString())
                + "&pv=" + pv
                + "&liked=" + 0
                + "&note=" + Uri.encode(binding.etSuggDesc.getText().toString()),
                new Server.ServerListener() {
                    @Override
                    public void OnSuccess(JSONArray jarray) {
                    }

                    @Override
                    public void OnSuccess(JSONObject json) {
                        try {
                            // Only a "code" of exactly 200 counts as success. Any other code shows
                            // the error state, and the form stays open.
                            if (json.getInt("code") == 200) {
                                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                dialog.setTitle("با موفقیت ثبت شد");
                                // The activity closes only after the user confirms the success
                                // dialog. The error branches set no confirm listener here, so the
                                // screen stays on the form.
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                });
                            } else {
                                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("پلی لیست ثبت نشد");
                            }
                        } catch (JSONException e) {
                            // A reply with no integer "code" is shown as a failed submit.
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("پلی لیست ثبت نشد");
                        }

                    }

                    @Override
                    public void OnError() {
                        // Reached when the server call itself fails, as opposed to a reply with a
                        // non-200 code.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("ارتباط برقرار نشد");
                    }
                });
    }
    /**
     * Callback type used by setOnFinishingListener; finish() calls OnFinish once the activity is
     * finishing.
     */
    public interface onFinishing {
        void OnFinish();
    }
}

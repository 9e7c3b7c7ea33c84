/*
 * Shows a video ad before the video the caller asked for. It reads the video details from the
 * launching intent, pauses any background audio and asks the server for the ad settings. Then it
 * either plays the ad or moves straight on. A missing ad, a failed request, the end or error of
 * the ad, and a tap on close all lead to startVideo. startVideo opens the built-in PlayerActivity
 * or an external player picked by the "player" extra, then finishes this activity. The fields keep
 * the intent extras so that startVideo can pass them on.
 */
package ir.solvonix.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.solvonix.R;
import ir.solvonix.Utils.Constant;
import ir.solvonix.Utils.Utils;
import ir.solvonix.adsplayer.videoplayer.AndExoPlayerView;
import ir.solvonix.adsplayer.videoplayer.globalInterfaces.ExoPlayerCallBack;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.MsgModel;
import ir.solvonix.services.AudioService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends AppCompatActivity {
    String title;
    String type;
    String url;
    String link;
    String image;
    /**
     * Falls back to 0 when the intent has no "id" extra.
     */
    int id;
    String videoType;
    /**
     * Falls back to 0 when absent. startVideo compares it with the Constant player values to
     * choose how the video is opened.
     */
    int player;
    AndExoPlayerView andExoPlayerView;
    boolean fullScreen;
    Button btn_link;
    ImageView img_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // Pauses the static AudioService player, so the audio does not keep playing under the ad.
        if (AudioService.getIsPlayling()) {
            AudioService.mediaPlayer.pause();
        }

        andExoPlayerView = findViewById(R.id.video_player);
        btn_link = findViewById(R.id.btn_link);
        img_close = findViewById(R.id.img_close);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        videoType = getIntent().getStringExtra("videoType");
        image = getIntent().getStringExtra("image");
        player = getIntent().getIntExtra("player", 0);
        fullScreen = true;
        // Playback controls are hidden, so the viewer cannot seek within the ad.
        andExoPlayerView.setShowController(false);
        andExoPlayerView.setShowFullScreen(true);

        setTitle("تبلیغات،در پایان، ویدیو اصلی پخش میشود");

        showAds();
    }
    private void showAds() {
        apiRest api = apiClient.getClient2().create(apiRest.class);
        Call<List<MsgModel>> adsCall = api.adsVideo();
        adsCall.enqueue(new Callback<List<MsgModel>>() {
            @Override
            public void onResponse(Call<List<MsgModel>> call, Response<List<MsgModel>> response) {
                if (response.isSuccessful()) {
                    // All returned entries are merged into this one model. For each field, a later
                    // non-null value, or a non-zero en, overwrites an earlier one. For example,
                    // entries {msg "a", en 1} and {pic "p", en 0} merge into msg "a", en 1 and pic
                    // "p". An empty list sets nothing on the fresh model.
                    MsgModel msgModel = new MsgModel();
                    for (int i = 0; i < response.body().size(); i++) {

                        if (response.body().get(i).getMsg() != null) msgModel.setMsg(response.body().get(i).getMsg());
                        if (response.body().get(i).getLink() != null) msgModel.setLink(response.body().get(i).getLink());
                        if (response.body().get(i).getPic() != null) msgModel.setPic(response.body().get(i).getPic());
                        if (response.body().get(i).getEn() != 0) msgModel.setEn(response.body().get(i).getEn());

                    }
                    // An en of 0 after merging means no ad is shown, and the video starts right
                    // away.
                    if (msgModel.getEn() == 0) {
                        startVideo();
                    } else {

                        // The close listener is attached now, but img_close only becomes visible
                        // later, from the timer started in onStart.
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startVideo();
                            }
                        });

                        // The merged pic value is used as the ad player's media source. link is
                        // kept in the field so the button handler can read it later.
                        String pic = msgModel.getPic();
                        link = msgModel.getLink();
                        btn_link.setVisibility(View.VISIBLE);
                        btn_link.setText(msgModel.getMsg());

                        btn_link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This local url shadows the video url field and holds the ad
                                // link, not the video address.
                                String url = link;
                                // An ad without a link, or one that no app opens, does nothing.
                                if (url == null) return;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        });
                        andExoPlayerView.setSource(pic);
                        andExoPlayerView.setKeepScreenOn(true);
                        andExoPlayerView.setPlayWhenReady(true);

                        andExoPlayerView.setExoPlayerCallBack(new ExoPlayerCallBack() {
                            @Override
                            public void onStart() {

                                // show the close button five seconds after the ad starts
                                final Timer timer = new Timer();
                                // The task runs once and then cancels its own timer. It runs on
                                // the timer's background thread, so the visibility change is
                                // posted with runOnUiThread. The isFinishing check skips the
                                // change once the activity is closing.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) img_close.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }, 5000);
                            }

                            @Override
                            public void onComplete() {
                                //play video
                                startVideo();
                            }

                            @Override
                            public void onError() {
                                //play video
                                startVideo();
                            }
                        });
                    }

                } else {
                    // With no ad to show, the requested video starts at once.
                    startVideo();
                }
            }

            @Override
            public void onFailure(Call<List<MsgModel>> call, Throwable t) {
                startVideo();
            }
        });

    }
    /**
     * There are two separate if chains on player. The first covers the built-in player and two
     * external apps; the second covers two subscription-gated apps and one more. Whatever branch
     * runs, finish() at the end closes this activity. If no branch matches, it closes without
     * starting anything.
     */
    private void startVideo() {

        if (player == Constant.DEFAULTPLAYER) {
            Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.putExtra("videoType", videoType);
            intent.putExtra("title", title);
            intent.putExtra("image", image);
            // kind is always "episode" here, whatever kind of content the caller started with.
            intent.putExtra("kind", "episode");
            startActivity(intent);
        } else if (player == Constant.KMPLAYER) {
            if (Utils.appInstalledOrNot(getApplicationContext(), "com.kmplayer")) {
                Uri videoUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.kmplayer");
                // setDataAndTypeAndNormalize also lowercases the URI scheme and the MIME type
                // before they are set.
                intent.setDataAndTypeAndNormalize(videoUri, "video/*");
                intent.putExtra("title", title);
                intent.putExtra("from_start", false);
                startActivityForResult(intent, 42);
            } else {
                Toast.makeText(getApplicationContext(), "اپلیکیشن VLC ‌نصب نیست.", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kmplayer"));
                startActivity(i);
            }
        } else if (player == Constant.GOMPLAYER) {
            if (Utils.appInstalledOrNot(getApplicationContext(), "com.gretech.gomplayerko")) {
                Uri videoUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.gretech.gomplayerko");
                intent.setDataAndTypeAndNormalize(videoUri, "video/*");
                intent.putExtra("title", title);
                intent.putExtra("from_start", false);
                startActivityForResult(intent, 42);
            } else {
                Toast.makeText(getApplicationContext(), "اپلیکیشن VLC ‌نصب نیست.", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.gretech.gomplayerko"));
                startActivity(i);
            }

        }


        if (player == Constant.VLCPLAYER) {
            // This branch and the next one check Utils.checkSUBSCRIBED first. Without a
            // subscription only a toast is shown, and the activity still finishes at the end.
            if (Utils.checkSUBSCRIBED(getApplicationContext())) {
                if (Utils.appInstalledOrNot(getApplicationContext(), "org.videolan.vlc")) {
                    Uri videoUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("org.videolan.vlc");
                    intent.setDataAndTypeAndNormalize(videoUri, "video/*");
                    intent.putExtra("title", title);
                    intent.putExtra("from_start", false);
                    startActivityForResult(intent, 42);
                } else {
                    Toast.makeText(getApplicationContext(), "اپلیکیشن VLC ‌نصب نیست.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc"));
                    startActivity(i);
                }
            } else {
                Toast.makeText(getApplicationContext(), "باید اشتراک خرید کنید", Toast.LENGTH_LONG).show();
            }
        } else if (player == Constant.BEBINPLAYER) {
            if (Utils.checkSUBSCRIBED(getApplicationContext())) {
                // The try also covers startActivityForResult, so an ActivityNotFoundException from
                // the pinned intent leads to the same toast and download page as a missing
                // install.
                try {
                    if (Utils.appInstalledOrNot(getApplicationContext(), "com.real1.bebin2tv")) {
                        Uri videoUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.real1.bebin2tv");
                        intent.setDataAndTypeAndNormalize(videoUri, "video/*");
                        intent.putExtra("title", title);
                        intent.putExtra("from_start", false);
                        startActivityForResult(intent, 42);
                    } else {
                        Toast.makeText(getApplicationContext(), "ابتدا این اپلیکیشن را نصب کنید", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://dn.barato.ir/app/BEBIN2TV_3.4.15.1(BaraTo.iR).apk"));
                        startActivity(i);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "ابتدا این اپلیکیشن را نصب کنید", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://dn.barato.ir/app/BEBIN2TV_3.4.15.1(BaraTo.iR).apk"));
                    startActivity(i);
                }
            } else {
                Toast.makeText(getApplicationContext(), "باید اشتراک خرید کنید", Toast.LENGTH_LONG).show();
            }
        } else if (player == Constant.MXPLAYER) {
            if (Utils.appInstalledOrNot(getApplicationContext(), "com.mxtech.videoplayer.ad")) {
                Uri videoUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.mxtech.videoplayer.ad");
                intent.setDataAndTypeAndNormalize(videoUri, "video/*");
                intent.putExtra("title", title);
                intent.putExtra("from_start", false);
                startActivityForResult(intent, 42);
            } else {
                Toast.makeText(getApplicationContext(), "اپلیکیشن MX Player ‌نصب نیست.", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                startActivity(i);
            }

        }


        // Runs on every path, including the ones that only showed a toast, so this screen is
        // always removed once startVideo returns.
        finish();

    }


}

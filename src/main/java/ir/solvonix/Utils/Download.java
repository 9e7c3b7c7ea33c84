/*
 * Runs the download flow for one Episode: downloadDialog offers two download managers, and each
 * choice is gated by subscription and by the episode's downloadas value before the source list
 * opens. Subscribers, and episodes whose downloadas is neither "2" nor "3" when the chosen manager
 * is installed, go straight to showSourcesDownloadDialog; "2" leads to package purchase or login,
 * and "3" to a rewarded ad or login. The chosen manager is kept in program, which afterAds reuses.
 * Tapping a source fires an ACTION_VIEW intent aimed at that manager, retrying without a package
 * if it is missing.
 */
package ir.solvonix.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.entity.Episode;
import ir.solvonix.entity.Source;
import ir.solvonix.ui.Adapters.DownloadsAdapter;
import ir.solvonix.ui.activities.LoginActivity;
import ir.solvonix.ui.activities.PackageBuyActivity;

import java.util.List;

public class Download {

    Context context;
    Activity activity;
    /**
     * Created in downloadDialog before any handler can run; the login checks in the click handlers
     * read it.
     */
    PrefManager prefManager;
    /**
     * The episode whose getSources list and getDownloadas value drive every branch.
     */
    Episode poster;
    /**
     * Compared with Constant.IDM, and any other value targets the second package. It is written by
     * showSourcesDownloadDialog and by the downloadas "3" branches, and read by the source click
     * and afterAds.
     */
    int program;

    /**
     * context is used for dialogs, toasts and intents, and activity for window layout and
     * transition animations.
     */
    public Download(Context context, Activity activity, Episode poster) {
        this.context = context;
        this.activity = activity;
        this.poster = poster;
    }


    /**
     * this method show dialog to download from IDM , ADM
     */
    private void showSourcesDownloadDialog(int program,List<Source> downloadableList) {

        // Stored on the instance because the click handler runs later and reads the field; the
        // parameter shadows it here.
        this.program=program;

        // An empty list only shows a warning and opens no dialog; downloadableList must not be
        // null.
        if (downloadableList.size() == 0) {
            Toasty.warning(context, context.getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
            return;
        }

        final Dialog download_source_dialog = new Dialog(context,R.style.dialogman);
        download_source_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        download_source_dialog.setCancelable(true);
        download_source_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window dialogWindow = download_source_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This resizes the host activity's window; the dialog's own placement comes from lp and
        // its bottom gravity.
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        download_source_dialog.setContentView(R.layout.dialog_download);

        RelativeLayout relative_layout_dialog_source_close = download_source_dialog.findViewById(R.id.relative_layout_dialog_source_close);
        RecyclerView recycle_view_activity_dialog_sources = download_source_dialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);


        DownloadsAdapter playerDialogSourceAdapter = new DownloadsAdapter(new DownloadsAdapter.Download() {
            @Override
            public void Source(int position) {
                // position indexes the same list given to the adapter below, so the two stay in
                // step.
                String url=downloadableList.get(position).getUrl();
                Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work even when context is not an Activity.
                send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Download.this.program==Constant.IDM){
                    // With a package set, startActivity throws ActivityNotFoundException when that
                    // app is not installed, which leads to the catch below.
                    send.setPackage("idm.internet.download.manager");
                } else {
                    send.setPackage("com.dv.adm");
                }
                try {
                    context.startActivity(send);
                } catch (ActivityNotFoundException activityNotFound) {
                    if (Download.this.program==Constant.IDM){
                        Toast.makeText(context,"برای دانلود سریع تر بهتر است IDM را از گوگل پلی نصب کنید",Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context,"برای دانلود سریع تر بهتر است ADM را از گوگل پلی نصب کنید",Toast.LENGTH_LONG).show();
                    }
                    // Clearing the package retries with any installed app that can view the URL.
                    send.setPackage(null);
                    context.startActivity(send);
                }
            }
        }, context, downloadableList);

        recycle_view_activity_dialog_sources.setHasFixedSize(true);
        recycle_view_activity_dialog_sources.setAdapter(playerDialogSourceAdapter);
        recycle_view_activity_dialog_sources.setLayoutManager(linearLayoutManager);



        relative_layout_dialog_source_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_source_dialog.dismiss();
            }
        });

        // Returning true consumes every key, so Back, which dismisses, is the only key that has an
        // effect while the dialog shows.
        download_source_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    download_source_dialog.dismiss();
                }
                return true;
            }
        });

        download_source_dialog.show();
    }



    /**
     * mobileAd is only used in the downloadas "3" branches, where its mRewardedVideoAd is read
     * directly.
     */
    public void downloadDialog(MobileAd mobileAd) {
        prefManager=new PrefManager(context);
        final Dialog dialog = new Dialog(context,R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_download2);
        ImageView image_view_comment_dialog_close1=dialog.findViewById(R.id.image_view_comment_dialog_close1);
        TextView text_view_comment_dialog_count1=dialog.findViewById(R.id.text_view_comment_dialog_count1);
        TextView idm=dialog.findViewById(R.id.idm);
        TextView adm=dialog.findViewById(R.id.adm);
        image_view_comment_dialog_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        adm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Subscription is checked first, so a subscriber never meets the downloadas gates
                // or the installed-app check.
                if (Utils.checkSUBSCRIBED(context)){
                    showSourcesDownloadDialog(Constant.ADM,poster.getSources());
                } else if (poster.getDownloadas().equals("2")){
                    // LOGGED must equal the exact text TRUE; any other stored value counts as
                    // logged out.
                    boolean isLogged=prefManager.getString("LOGGED").toString().equals("TRUE");
                    if (isLogged){
                        Intent intent=new Intent(context, PackageBuyActivity.class);
                        intent.putExtra("type_form","download");
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                } else if (poster.getDownloadas().equals("3")){
                    boolean isLogged=prefManager.getString("LOGGED").toString().equals("TRUE");
                    if (isLogged){
                        // A loaded ad is shown at once; otherwise setAutoDisplay(true) is called
                        // before loadRewardedVideoAd starts the load, and a short toast is shown.
                        if (mobileAd.mRewardedVideoAd.isLoaded()) {
                            mobileAd.mRewardedVideoAd.show();
                        } else {
                            mobileAd.setAutoDisplay(true);
                            mobileAd.loadRewardedVideoAd();
                            Toast.makeText(context,"در حال بارگذاری ..",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                    // Set after both branches, so it also happens when login opens instead of the
                    // ad. After the ad the caller hands 100 back to afterAds.
                    program = Constant.ADM;
                    mobileAd.setOperationAfterAds(100);
                }
                else {
                    // With no gate, the source list opens only if the manager app is installed;
                    // otherwise only a toast appears, so the fallback inside the source dialog is
                    // not reached from this path.
                    if (Utils.appInstalledOrNot(context,"com.dv.adm")){
                        showSourcesDownloadDialog(Constant.ADM,poster.getSources());
                    } else {
                        Toast.makeText(context,"برای دانلود سریع تر بهتر است adm را از گوگل پلی نصب کنید",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Mirrors the adm handler with Constant.IDM and the other package name; keep both handlers
        // in step when changing either one.
        idm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utils.checkSUBSCRIBED(context)){
                    showSourcesDownloadDialog(Constant.IDM,poster.getSources());
                } else if (poster.getDownloadas().equals("2")){
                    boolean isLogged=prefManager.getString("LOGGED").toString().equals("TRUE");
                    if (isLogged){
                        Intent intent=new Intent(context, PackageBuyActivity.class);
                        intent.putExtra("type_form","download");
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                } else if (poster.getDownloadas().equals("3")){
                    boolean isLogged=prefManager.getString("LOGGED").toString().equals("TRUE");
                    if (isLogged){
                        if (mobileAd.mRewardedVideoAd.isLoaded()) {
                            mobileAd.mRewardedVideoAd.show();
                        } else {
                            mobileAd.setAutoDisplay(true);
                            mobileAd.loadRewardedVideoAd();
                            Toast.makeText(context,"در حال بارگذاری ..",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                    // Set after both login outcomes, as in the adm handler, so a later afterAds
                    // opens the list for Constant.IDM.
                    program = Constant.IDM;
                    mobileAd.setOperationAfterAds(100);
                } else {
                    if (Utils.appInstalledOrNot(context,"idm.internet.download.manager")){
                        showSourcesDownloadDialog(Constant.IDM,poster.getSources());
                    } else {
                        Toast.makeText(context,"برای دانلود سریع تر بهتر است internet download manager را از گوگل پلی نصب کنید",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Called after the rewarded ad of downloadas "3": the source list for the manager chosen then.
     */
    public void afterAds() {
        // Reads the field, so it reflects the last choice made on this instance; before any choice
        // program keeps its default 0.
        showSourcesDownloadDialog(program, poster.getSources());
    }

    /**
     * this method check permission provided or not
     */
    public boolean checkPermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks with request code 0 and returns false at once; the user's answer comes later to
            // the activity's onRequestPermissionsResult, so the caller has to check again after
            // that.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }

        return true;
    }
}

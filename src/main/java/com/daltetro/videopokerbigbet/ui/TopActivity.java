/*
 * Leaderboard screen. onCreate binds the player's row and a ListView backed by a PlayerAdapter
 * over items, then starts TopPlayersTask with argument 1. openDialog builds either a name-change
 * dialog filled from player.name or an image-source dialog whose camera and gallery entries go to
 * PhotoPickListener with arguments 1 and 2. When every requested permission is granted, the
 * image-source dialog opens. A returned image sets imagePath from imageUri and starts
 * TopPlayersTask with argument 2, and each dialog closes any shown one first, so at most one is
 * open.
 */
package com.daltetro.videopokerbigbet.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import app.screens.ChangeNameListener;
import app.screens.PhotoPickListener;
import app.screens.TopPlayersTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetro.videopokerbigbet.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adapters.PlayerAdapter;

import imaging.ImageFiles;

import model.Player;

public class TopActivity extends AppCompatActivity {

    public LinearLayout progressBar, playerLayout;
    public TextView placeText, nameText, coinsText;
    public ImageView avatarView;
    public ListView listView;

    public PlayerAdapter adapter;
    /**
     * Handed to the adapter once in onCreate; the field is final, so the adapter keeps reading
     * this same list object.
     */
    public final ArrayList<Player> items = new ArrayList<>();
    public Player player;

    public Dialog dialog;
    public RelativeLayout dialogView;

    /**
     * These three permissions are handled together; the result handler opens the image dialog only
     * if each of them is granted.
     */
    public final String[] permissions = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    public Uri imageUri;
    /**
     * Empty until an image result is resolved to a path by ImageFiles.getPath.
     */
    public String imagePath = "";

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and an empty result array, as for a cancelled request,
        // opens nothing. A single denial, for example results of granted, denied, granted, stops
        // the loop and leaves the dialog closed.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean allOk = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allOk = false;
                    break;
                }
            }
            if (allOk) openDialog(3);
        }
    }

    // 2: change name, 3: pick image source; 0 only closes the open dialog
    public final void openDialog(int i) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (i == 0) return;
        if (i == 2) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            // The keyboard is forced visible for the name dialog, the only one with a text field;
            // the image dialog hides it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialogView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_change_name, null);
            EditText editText = dialogView.findViewById(R.id.editText);
            // Needs player to be set before code 2 is used; the current name is filled in and the
            // cursor is placed after its last character.
            editText.setText(player.name);
            editText.setSelection(editText.getText().length());
            ((TextView) dialogView.findViewById(R.id.textView)).setOnClickListener(new ChangeNameListener(this, editText));
        } else if (i == 3) {
            dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_image, null);
            dialogView.findViewById(R.id.textViewCamera).setOnClickListener(new PhotoPickListener(this, 1));
            dialogView.findViewById(R.id.textViewGallery).setOnClickListener(new PhotoPickListener(this, 2));
        } else return;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Neither dialog closes on outside taps; each closes through its own listeners or when
        // another openDialog call replaces it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 0 reads no data from the intent and relies on an imageUri set before
            // the request was launched. If the result is not OK, the entry at that Uri is deleted
            // through the content resolver.
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    imagePath = ImageFiles.getPath(getApplicationContext(), imageUri);
                    new TopPlayersTask(this, 2).execute();
                } else {
                    getContentResolver().delete(imageUri, null, null);
                }
            } else if (resultCode == RESULT_OK && requestCode == 1) {
                imageUri = data.getData();
                imagePath = ImageFiles.getPath(getApplicationContext(), imageUri);
                new TopPlayersTask(this, 2).execute();
            }
        } catch (Exception e) {
            // Any exception while resolving the image or starting the task is printed and not
            // rethrown, so the activity keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        progressBar = findViewById(R.id.linearLayoutProgressBar);
        progressBar.setOnClickListener(new PhotoPickListener(this, 0));
        playerLayout = findViewById(R.id.linearLayoutPlayer);
        placeText = findViewById(R.id.textViewPlace);
        nameText = findViewById(R.id.textViewName);
        coinsText = findViewById(R.id.textViewCoins);
        avatarView = findViewById(R.id.imageView);
        listView = findViewById(R.id.listView);
        adapter = new PlayerAdapter(this, items);
        listView.setAdapter(adapter);
        // Started last, after the adapter is attached and every view field has been set.
        new TopPlayersTask(this, 1).execute();
    }

}

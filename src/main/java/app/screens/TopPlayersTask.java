/*
 * Runs one of three network jobs for the top players screen, picked by mode: 0 renames the player,
 * 1 downloads the leaderboard, and any other value uploads a photo. onPreExecute shows the
 * progress bar on the UI thread. fetchInBackground performs the blocking request on the worker
 * thread and writes into the result, name and players fields. applyResult then reads those fields
 * back on the UI thread to update the screen's player, list and views.
 */
package app.screens;

import android.os.AsyncTask;
import android.view.View;

import com.daltetro.videopokerbigbet.R;
import com.daltetro.videopokerbigbet.ui.TopActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import device.DeviceInfo;

import model.Player;

import network.HttpClient;
import network.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class TopPlayersTask extends AsyncTask<String, Void, String> {

    /**
     * Server success flag. A value of -1 means no answer has been parsed, and applyResult treats
     * anything but 1 as failure.
     */
    public int result;
    /**
     * Holds different text per mode: the new name sent in mode 0, the server message in mode 1,
     * and the uploaded image URL otherwise.
     */
    public String name;
    /** Rows parsed on the worker thread; the screen's list takes them on the UI thread. */
    public final ArrayList<Player> players = new ArrayList<>();
    public final int mode;
    public final TopActivity activity;

    public TopPlayersTask(TopActivity activity, String name) {
        mode = 0; //change Name task
        this.activity = activity;
        result = -1;
        this.name = name;
    }

    /**
     * Used for modes 1 and above. result stays 0 until onPreExecute resets it to -1.
     */
    public TopPlayersTask(TopActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        TopActivity context = activity;
        switch (mode) {
            case 0:
                super.onPreExecute();
                context.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1: //top fetch task
                super.onPreExecute();
                if(context.progressBar.getVisibility() != View.VISIBLE) context.progressBar.setVisibility(View.VISIBLE);
                // Reset so that a request which throws before parsing leaves a failure value.
                result = -1;
                break;
            default: //upload photo
                super.onPreExecute();
                context.progressBar.setVisibility(View.VISIBLE);
                result = -1;
                break;
        }
    }

    @Override
    public final String doInBackground(String... params) {
        switch (mode) {
            case 0:
                //synchronous call on client side.
                //Changing your name on Server - use your androidId as unique player identificator
                fetchInBackground();
                break;
            case 1:
                fetchInBackground();
                break;
            default:
                fetchInBackground();
                break;
        }

        return null;
    }

    public final void fetchInBackground() {
        TopActivity context = activity;
        switch (mode) {
            case 0:
                //Changing your name on Server - use your androidId as unique player identificator
                //synchronous call on client side.
                try {
                    RequestParams p = new RequestParams();
                    p.put("androidId", DeviceInfo.getAndroidId(context.getApplicationContext()));
                    p.put("name", name);

                    JSONObject json = HttpClient.postForm("https://poker-api.example/videopokerbigbet/api/ver1/changeName.php", p.values);
                    result = json.getInt("success");

                    if (result == 1) {
                        String namePlayer = json.getString("namePlayer");
                        // Updates the shared player object from the worker thread; the views
                        // follow in applyResult.
                        context.player.name = namePlayer;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                //synchronous fetch top players, call on client's side.
                try {
                    RequestParams p = new RequestParams();
                    p.put("androidId", DeviceInfo.getAndroidId(context.getApplicationContext()));

                    JSONObject json = HttpClient.postForm("https://poker-api.example/videopokerbigbet/api/ver1/top.php", p.values);
                    result = json.getInt("success");
                    name = json.getString("message");

                    if (result == 1) {
                        int index = 0;
                        // The server's rank value goes into the Player constructor's first
                        // argument, the same slot the list rows fill with their position.
                        int id = json.getInt("rank");
                        String username = json.getString("namePlayer");
                        int coins = json.getInt("coins");
                        String urlImage = json.getString("urlImage");
                        context.player = new Player(id, coins, username, urlImage);
                        //players list parse
                        JSONArray array = json.getJSONArray("players");
                        while (index < array.length()) {
                            JSONObject obj = array.getJSONObject(index);
                            // Incrementing before building the row makes positions 1-based: the
                            // third entry gets 3, matching items.get(rank - 1) in applyResult.
                            index++;
                            String name = obj.getString("namePlayer");
                            int coins2 = obj.getInt("coins");
                            String urlImage2 = obj.getString("urlImage");
                            players.add(new Player(index, coins2, name, urlImage2));
                            // The row flagged isViewer sets the player's rank to that position, so
                            // the third row gives rank 3.
                            if (obj.getBoolean("isViewer")) {
                                context.player.rank = index;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                //synchronous uploading & fetching on client side.
                try {
                    // Sends the Android ID with the image path stored on the screen. On success
                    // the returned URL goes into name.
                    JSONObject json = HttpClient.uploadImage(DeviceInfo.getAndroidId(context.getApplicationContext()), context.imagePath);
                    result = json.getInt("success");

                    if (result == 1) {
                        name = json.getString("urlImage");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    public final void applyResult() {
        TopActivity context = activity;
        switch (mode) {
            case 0:

                context.progressBar.setVisibility(View.GONE);

                if (result == 1) {
                    context.nameText.setText(context.player.name);
                    // Renames the matching list row only when rank is a valid 1-based index; rank
                    // 3 with 10 items edits items.get(2).
                    if ((context.player.rank <= context.items.size()) & (context.player.rank > 0)) {
                        context.items.get(context.player.rank - 1).name = context.player.name;
                        context.adapter.notifyDataSetChanged();
                    }

                } else {
                    // Any failure, including a request that threw, opens dialog 2.
                    context.openDialog(2);
                }

                break;
            case 1:

                if(context.progressBar.getVisibility() != View.GONE) context.progressBar.setVisibility(View.GONE);
                // Rows are appended before the success check. After a failure that happens before
                // the list is parsed, the list is empty, so nothing is added.
                context.items.addAll(players);

                if ((result == 1) && (context.items.size() > 0)) {

                    // The player panel appears only if the viewer was found in the list. The list
                    // itself refreshes whenever the request succeeded with rows.
                    if (context.player.rank > 0) {

                        context.placeText.setText(String.valueOf(context.player.rank));

                        // An empty image URL falls back to the bundled player icon; otherwise
                        // Glide loads the URL into the avatar.
                        if ("".equals(context.player.imageUrl)) context.avatarView.setImageResource(R.drawable.ic_player);
                        else {
                            Glide.with(context.getApplicationContext()).load(context.player.imageUrl).apply(new RequestOptions()).e().into(context.avatarView);
                        }


                        context.nameText.setText(context.player.name);
                        context.coinsText.setText(String.valueOf(context.player.coins));

                        context.playerLayout.setVisibility(View.VISIBLE);

                        // Tapping the name opens dialog 2; tapping the avatar goes through the
                        // permission check before dialog 3.
                        context.nameText.setOnClickListener(new PermissionClickListener(this, 0));

                        context.avatarView.setOnClickListener(new PermissionClickListener(this, 1));
                    }

                    context.adapter.notifyDataSetChanged();
                }

                break;
            default:

                context.progressBar.setVisibility(View.GONE);

                // For this mode, name stays null unless the upload succeeded and returned a URL.
                if (name != null) {
                    context.player.imageUrl = name;

                    if ("".equals(context.player.imageUrl)) context.avatarView.setImageResource(R.drawable.ic_player);
                    else {
                        Glide.with(context.getApplicationContext()).load(context.player.imageUrl).apply(new RequestOptions()).e().into(context.avatarView);
                    }

                    // Same 1-based bounds check as renaming, so the list row's picture matches the
                    // panel.
                    if ((context.player.rank <= context.items.size()) & (context.player.rank > 0)) {
                        context.items.get(context.player.rank - 1).imageUrl = context.player.imageUrl;
                        context.adapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    @Override
    public final void onPostExecute(String result) {
        applyResult();
    }
}

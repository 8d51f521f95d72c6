/*
 * Fills each row of the top players list from a Player. getView reuses a recycled row when the
 * list supplies one, writes place, name and coins as text, and picks the avatar source from
 * imageUrl.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltetro.videopokerbigbet.R;

import java.util.ArrayList;

import model.Player;

/** Rows of the top players list: place, avatar, name and coins. */
public final class PlayerAdapter extends ArrayAdapter<Player> {

    public PlayerAdapter(Context context, ArrayList<Player> players) {
        super(context, R.layout.item_player, players);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous player's texts and image, so every field below
        // is written again on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_player, parent, false);
        Player player = getItem(position);
        ((TextView) row.findViewById(R.id.textViewPlace)).setText(String.valueOf(player.rank));
        ((TextView) row.findViewById(R.id.textViewName)).setText(player.name);
        ((TextView) row.findViewById(R.id.textViewCoins)).setText(String.valueOf(player.coins));
        ImageView avatar = row.findViewById(R.id.imageView);
        // Only an exactly empty URL shows the bundled icon; any other value, null included, goes
        // to Glide.
        if ("".equals(player.imageUrl)) avatar.setImageResource(R.drawable.ic_player);
        else {
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than the activity's.
            Glide.with(getContext().getApplicationContext()).load(player.imageUrl).apply(new RequestOptions()).e().into(avatar);
        }
        return row;
    }
}

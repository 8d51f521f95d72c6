/*
 * Click handler for the player's panel on the top players screen. Code 0 opens dialog 2. Any other
 * code checks the screen's required permissions and opens dialog 3 once they are all held.
 */
package app.screens;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.daltetro.videopokerbigbet.ui.TopActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionClickListener implements View.OnClickListener {
	public final TopPlayersTask task;
	public final int action;

	public PermissionClickListener(TopPlayersTask task, int action) {
		this.action = action;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				task.activity.openDialog(2);
				break;
			default:
				// Runtime permissions exist from API 23; older versions grant them at install, so
				// the dialog opens directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					TopActivity activity = task.activity;
					List<String> permissionsToAsk = new ArrayList<>();
					boolean granted = true;
					for (String permission : activity.permissions) {
						if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
							permissionsToAsk.add(permission);
							granted = false;
						}
					}
					if (!permissionsToAsk.isEmpty()) {
						String[] toAsk = new String[permissionsToAsk.size()];
						toAsk = permissionsToAsk.toArray(toAsk);
						ActivityCompat.requestPermissions(activity, toAsk, 1);
					}

					// When any permission was missing, this click only requests them with code 1
					// and opens nothing.
					if(granted) activity.openDialog(3); //Get photo
				} else task.activity.openDialog(3); //Get photo
				break;
		}
	}
}

package app.screens;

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
				if (Build.VERSION.SDK_INT >= 23) {
					TopActivity g = task.activity;
					List<String> permissionsToAsk = new ArrayList<>();
					boolean granted = true;
					for (String permission : g.permissions) {
						if (ContextCompat.checkSelfPermission(g, permission) != 0) {
							permissionsToAsk.add(permission);
							granted = false;
						}
					}
					if (!permissionsToAsk.isEmpty()) {
						String[] ad = new String[permissionsToAsk.size()];
						ad = permissionsToAsk.toArray(ad);
						ActivityCompat.requestPermissions(g, ad, 1);
					}

					if(granted) g.openDialog(3); //Get photo
				} else task.activity.openDialog(3); //Get photo
				break;
		}
	}
}

package app.screens;

import android.view.View;
import android.widget.EditText;

import com.daltetro.videopokerbigbet.ui.TopActivity;

/** The OK of the change-name dialog: closes it and sends the typed name. */
public final class ChangeNameListener implements View.OnClickListener {
    public final TopActivity activity;
    public final EditText editText;

    public ChangeNameListener(TopActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        activity.openDialog(0);
        new TopPlayersTask(activity, editText.getText().toString()).execute();
    }
}

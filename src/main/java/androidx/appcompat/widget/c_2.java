package androidx.appcompat.widget;

import android.view.View;
import android.widget.EditText;

import app.screens.TopPlayersTask;

import com.daltetro.videopokerbigbet.ui.TopActivity;

/** The OK of the change-name dialog: closes it and sends the typed name. */
public final class c_2 implements View.OnClickListener {
    public final TopActivity activity;
    public final EditText editText;
    public final int dialog;

    public c_2(TopActivity activity, EditText editText, int dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.openDialog(0);
        new TopPlayersTask(activity, editText.getText().toString()).execute();
    }
}

/*
 * Click handler for the top players screen's photo dialog. Code 1 starts the camera, code 0 does
 * nothing, and any other code opens the gallery. The chosen source reports back to the activity's
 * result callback with request code 0 or 1.
 */
package app.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.daltetro.videopokerbigbet.ui.TopActivity;

public final class PhotoPickListener implements View.OnClickListener {
    public final TopActivity activity;
    public final int action;

    public PhotoPickListener(TopActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0:
                break;
            case 1: //camera shot
                {
                    ContentValues values = new ContentValues();
                    values.put("title", "Camera");
                    values.put("description", "camera");
                    // An empty MediaStore image row is created first and its Uri kept on the
                    // activity, because the camera writes the photo there instead of returning it.
                    activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", activity.imageUri);
                    activity.startActivityForResult(intent, 0);
                    activity.dialog.dismiss();
                    break;
                }
            default: // pick from the gallery
                {
                    Intent intent = new Intent();
                    // Only JPEG images are offered for picking.
                    intent.setType("image/jpeg");
                    intent.setAction("android.intent.action.PICK");
                    activity.startActivityForResult(intent, 1);
                    activity.dialog.dismiss();
                    break;
                }
        }
    }
}

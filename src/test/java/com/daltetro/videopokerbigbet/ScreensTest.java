/*
 * Builds each of the three activities with Robolectric and checks that its layout inflated and
 * that the views the code reaches through fields were bound.
 */
package com.daltetro.videopokerbigbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.daltetro.videopokerbigbet.ui.MainActivity;
import com.daltetro.videopokerbigbet.ui.SplashActivity;
import com.daltetro.videopokerbigbet.ui.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachScreenComesUpFromItsLayout() {
        // The splash is only created, not fully set up; its content view then holds exactly the
        // one root of its layout.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.gameView.game);
        assertNotNull(main.coinsText);
        assertNotNull(main.progressBar);
        assertNotNull(main.findViewById(R.id.buttonTop));

        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        assertNotNull(top.playerLayout);
        assertNotNull(top.placeText);
        assertNotNull(top.nameText);
        assertNotNull(top.coinsText);
        assertNotNull(top.avatarView);
        assertNotNull(top.progressBar);
        // The list must show the activity's own adapter, not just any adapter.
        assertSame(top.adapter, top.listView.getAdapter());
    }
}

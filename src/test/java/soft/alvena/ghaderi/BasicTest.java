/*
 * Robolectric tests of the home screen. Each test starts the app's launcher activity through its
 * launch intent and checks the grid, drawer list, banner, welcome and exit dialogs, and the intent
 * each item fires. next reads started intents back from the activity shadow's queue and reduces
 * each one to a comparable string.
 */
package soft.alvena.ghaderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BasicTest {

    /**
     * Resolves the activity from the manifest's launch intent, so asSubclass throws unless the
     * launcher is Basic or a subclass of it.
     */
    private Basic start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (Basic) Robolectric.buildActivity(launcher.asSubclass(Basic.class), launch).setup().get();
    }

    /**
     * An explicit intent yields its class name. An implicit one yields the action plus either its
     * data URI or, for a chooser, the MIME type of the wrapped intent. An empty queue throws, so
     * each call must follow one launch.
     */
    private static String next(Basic basic) {
        Intent started = shadowOf(basic).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName()
                : started.getAction() + " " + (started.getData() != null ? started.getData()
                : ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void startShowsHomeWithGridDrawerBannerAndWelcomeOnce() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Ad);
        Basic basic = start();
        assertEquals(8, ((GridView) basic.findViewById(R.id.network)).getAdapter().getCount());
        assertEquals(10, ((ListView) basic.findViewById(R.id.lst)).getAdapter().getCount());
        assertEquals(1, ((RelativeLayout) basic.findViewById(R.id.adbanneri)).getChildCount());

        // The welcome dialog shows on the first start. Once its button is pressed, a fresh start
        // shows none, so the dismissal outlives the activity instance.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.btnOne).performClick();
        assertFalse(welcome.isShowing());
        // Clears the recorded dialogs so the null check sees only what the second start shows.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());

        basic.findViewById(R.id.hamMenu).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // The drawer opens by animation, so the looper advances in 16 ms steps with a draw each
        // step; 60 frames cover about a second.
        for (int i = 0; i < 60; i++) { // frames the host would draw while the drawer slides
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            basic.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) basic.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
    }

    @Test
    public void gridPositionsOpenTheirScreens() throws Exception {
        Basic basic = start();
        GridView grid = basic.findViewById(R.id.network);
        // Position 4 is null because, with no saved song, it starts nothing and shows a toast; the
        // two checks after the loop cover it.
        String[] expected = {tblItem.class.getName(), Guide.class.getName(), Sett.class.getName(),
                tblFav.class.getName(), null, Intent.ACTION_CHOOSER + " application/vnd.android.package-archive",
                Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Example+Studio",
                Contact.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            grid.performItemClick(null, i, 0);
            if (expected[i] != null) assertEquals(expected[i], next(basic));
        }
        assertNull(shadowOf(basic).getNextStartedActivity());
        assertEquals("هنوز هیچ مطالعه ای انجام نشده است", ShadowToast.getTextOfLatestToast());

        // Once a last song id is stored, position 4 opens the text screen with that id as its
        // extra.
        basic.getSharedPreferences("lastpos", 0).edit().putString("lasthezb", "3").commit();
        grid.performItemClick(null, 4, 0);
        Intent text = shadowOf(basic).getNextStartedActivity();
        assertEquals(Text.class.getName(), text.getComponent().getClassName());
        assertEquals("3", text.getStringExtra("id"));
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        Basic basic = start();
        ListView drawer = basic.findViewById(R.id.lst);
        String store = Intent.ACTION_VIEW + " https://play.google.com/store/apps/";
        String[] expected = {tblItem.class.getName(), Sett.class.getName(), tblFav.class.getName(),
                Intent.ACTION_CHOOSER + " application/vnd.android.package-archive", Life.class.getName(),
                store + "details?id=soft.alvena.ghaderi", store + "developer?id=Example+Studio",
                Intent.ACTION_VIEW + " https://studio.example/privacy-policy.html"};
        for (int i = 0; i < expected.length; i++) {
            // Drawer positions are shifted by one: expected[i] belongs to row i + 1, and row 0 is
            // never tapped.
            drawer.performItemClick(null, i + 1, 0);
            assertEquals(expected[i], next(basic));
        }
        // The last toast raised during the loop must carry this text.
        assertEquals("لطفا ما را با 5 ستاره حمایت کنید", ShadowToast.getTextOfLatestToast());
        // Row 9 starts no activity.
        drawer.performItemClick(null, 9, 0);
        assertNull(shadowOf(basic).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        Basic basic = start();
        basic.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(basic.isFinishing());

        // The exit dialog's middle button opens the app's store details page. No keeps the
        // activity, and Yes finishes it.
        basic.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAnim).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=soft.alvena.ghaderi",
                next(basic));

        basic.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(basic.isFinishing());
    }

    @Test
    public void guideOpensAndCloses() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        guide.findViewById(R.id.iconBtn).performClick();
        assertTrue(guide.isFinishing());
    }
}

/*
 * Tests the song and favourites lists against the bundled database. Each test opens Data directly
 * to seed or inspect rows, then builds the screen and taps rows to check the id handed to the text
 * screen.
 */
package soft.alvena.ghaderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The first open creates the working copy in the files directory (see
     * databaseIsCopiedOnceAndKeepsChanges).
     */
    private Data open() {
        Data data = new Data(app);
        data.open();
        return data;
    }

    /**
     * Asserts the tap opened the text screen and returns its id extra.
     */
    private static String tapAndGetId(Activity screen, ListView list, int position) {
        list.performItemClick(null, position, 0);
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(Text.class.getName(), text.getComponent().getClassName());
        return text.getStringExtra("id");
    }

    @Test
    public void songListShowsOneRowPerNameAndOpensTheSong() {
        Data data = open();
        // Adds a second row whose name matches the one shown in row 1. The count stays 26, so rows
        // sharing a name appear once.
        data.sqlDb.execSQL("INSERT INTO nes VALUES (27, 'آهنگ 2', 'تکرار', 've2', 0)");
        data.close();

        tblItem screen = Robolectric.buildActivity(tblItem.class).setup().get();
        ListView list = screen.findViewById(R.id.lstItem);
        assertEquals(26, list.getAdapter().getCount());
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("آهنگ 2", second.getText().toString());
        assertEquals(1, ((RelativeLayout) screen.findViewById(R.id.adbanneri)).getChildCount());

        // With no player, a tap stops no service. With a player set, a tap stops Notify before
        // opening the song.
        Notify.mPlay = null;
        // Row 3 gives id 4, and row 0 gives id 1.
        assertEquals("4", tapAndGetId(screen, list, 3));
        assertNull(shadowOf(app).getNextStoppedService());
        Notify.mPlay = new MediaPlayer();
        assertEquals("1", tapAndGetId(screen, list, 0));
        assertEquals(Notify.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Notify.mPlay = null;

        screen.findViewById(R.id.btnMenu).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesListOnlyFlaggedSongs() {
        Data data = open();
        // favSett returns true when a song row was updated; id 99 has no row and returns false.
        assertTrue(data.favSett(3, 1));
        data.favSett(5, 1);
        data.close();

        tblFav screen = Robolectric.buildActivity(tblFav.class).setup().get();
        ListView list = screen.findViewById(R.id.lstFave);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5", tapAndGetId(screen, list, 1));
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void databaseIsCopiedOnceAndKeepsChanges() {
        // The working copy must not exist before the first open, and must exist after it.
        File copy = new File(app.getFilesDir(), "alvina");
        assertFalse(copy.exists());
        Data data = open();
        assertTrue(copy.exists());
        assertEquals(26, data.getNumber());
        HashMap<String, Object> song = data.getSong("7");
        assertEquals("ve7", song.get("save"));
        // The fav field holds a drawable id, not the raw flag.
        assertEquals(R.drawable.d_favnot, song.get("fav"));
        data.favSett(7, 1);
        data.close();

        // Reopening reads the same copy, so the flag set before closing is still there.
        data = open();
        assertEquals(1, data.favGet(7));
        assertEquals(R.drawable.d_favone, data.getSong("7").get("fav"));
        data.favSett(7, 0);
        assertEquals(0, data.favGet(7));
        assertFalse(data.favSett(99, 1));
        data.close();
    }
}

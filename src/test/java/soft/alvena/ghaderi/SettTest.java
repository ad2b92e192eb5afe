/*
 * Tests the settings screen: defaults on first open, values read back from the Sett preferences,
 * saving on pause, the reset button, and the colour pickers. The helpers read widgets of the
 * screen last built by open, so open must run first.
 */
package soft.alvena.ghaderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettTest {
    /**
     * Background colour expected when nothing is stored.
     */
    private static final int DEFAULT_BG = Color.rgb(238, 247, 254);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the screen reads on open and writes on pause.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Sett", 0);
    private Sett sett;

    private ActivityController<Sett> open() {
        ActivityController<Sett> controller = Robolectric.buildActivity(Sett.class).setup();
        sett = controller.get();
        return controller;
    }

    private int progress(int id) {
        return ((SeekBar) sett.findViewById(id)).getProgress();
    }

    private int font() {
        return ((Spinner) sett.findViewById(R.id.spinnerSett)).getSelectedItemPosition();
    }

    private boolean auto() {
        return ((CheckBox) sett.findViewById(R.id.checkAuto)).isChecked();
    }

    private int light() {
        return shadowOf(((ImageView) sett.findViewById(R.id.imgLight)).getDrawable()).getCreatedFromResId();
    }

    private TextView sample() {
        return sett.findViewById(R.id.testTxt);
    }

    /**
     * getTextSize reports pixels, so sp sizes are converted before comparing.
     */
    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    /** Opens a colour picker, touches its saturation/brightness square at (x, y) of its side, presses a button. */
    private void pick(int opener, float x, float y, int button) {
        sett.findViewById(opener).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The side comes from the height dimension, and x and y are fractions of it. (1, 0) is the
        // top-right corner, which gives full saturation and value.
        float side = app.getResources().getDimension(R.dimen.ambilwarna_hsvHeight);
        dialog.findViewById(R.id.ambilwarna_viewSatBri).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * side, y * side, 0));
        dialog.getButton(button).performClick();
        // Runs posted work so the dialog's result reaches the screen before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithDefaultsThenWithStoredValues() {
        open();
        assertEquals(17, progress(R.id.seekSize));
        assertEquals(1, progress(R.id.seekSpace));
        assertEquals(0, font());
        assertTrue(auto());
        assertEquals(R.drawable.screen_on, light());
        assertEquals(sp(17), sample().getTextSize(), 0.01f);
        assertEquals(Color.BLACK, sample().getCurrentTextColor());
        assertEquals(DEFAULT_BG, ((ColorDrawable) sample().getBackground()).getColor());

        // With kidFont stored the spinner opens at position 3. After setAuto(false) the auto box
        // is unchecked, and silent? false shows the screen_off image.
        prefs.edit().putInt("textSize", 22).putInt("textSpace", 5).putString("typeFont?", "kidFont")
                .putBoolean("silent?", false).commit();
        Sett.setAuto(app, false);
        open();
        assertEquals(22, progress(R.id.seekSize));
        assertEquals(5, progress(R.id.seekSpace));
        assertEquals(3, font());
        assertFalse(auto());
        assertEquals(R.drawable.screen_off, light());
    }

    @Test
    public void changesAreSavedOnPauseReadBackAndResetRestoresDefaults() {
        ActivityController<Sett> controller = open();
        ((SeekBar) sett.findViewById(R.id.seekSize)).setProgress(30);
        assertEquals(sp(30), sample().getTextSize(), 0.01f);
        ((SeekBar) sett.findViewById(R.id.seekSpace)).setProgress(6);
        ((Spinner) sett.findViewById(R.id.spinnerSett)).setSelection(2);
        // The spinner reports its selection through the looper, so the looper is idled before the
        // font change counts.
        ShadowLooper.idleMainLooper();
        sett.findViewById(R.id.imgLight).performClick();
        assertEquals(R.drawable.screen_off, light());
        assertEquals("نور صفحه پس از مدتی خاموش میگردد", ShadowToast.getTextOfLatestToast());
        // checkAuto and autoPlay drive the same stored flag that isAuto reads; autoPlay also ticks
        // the box.
        sett.findViewById(R.id.checkAuto).performClick();
        assertFalse(Sett.isAuto(app));
        sett.findViewById(R.id.autoPlay).performClick();
        assertTrue(auto());
        assertTrue(Sett.isAuto(app));
        sett.findViewById(R.id.autoPlay).performClick();
        assertFalse(Sett.isAuto(app));

        // (0, 0) gives saturation 0 and value 1, so the background becomes white whatever the hue.
        pick(R.id.textBg, 0, 0, DialogInterface.BUTTON_POSITIVE);
        // Cancel leaves the text black and shows a toast. OK at (1, 0) keeps hue 0, the hue of
        // black, with full saturation and value, which gives red.
        pick(R.id.colorText, 1, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, sample().getCurrentTextColor());
        assertEquals("لغو", ShadowToast.getTextOfLatestToast());
        pick(R.id.colorText, 1, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, sample().getCurrentTextColor());
        // Nothing is read from prefs before pause, since the values are only written then.
        controller.pause();

        assertEquals(30, prefs.getInt("textSize", 0));
        assertEquals(6, prefs.getInt("textSpace", 0));
        assertEquals("nazFont", prefs.getString("typeFont?", null));
        assertFalse(prefs.getBoolean("silent?", true));
        assertEquals(Color.WHITE, prefs.getInt("colBg", 0));
        assertEquals(Color.RED, prefs.getInt("colorText", 0));

        // Text needs a clip length to open. It then applies the saved size and colours.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Text text = Robolectric.buildActivity(Text.class, new Intent().putExtra("id", "1")).setup().get();
        TextView main = text.findViewById(R.id.txtMain);
        assertEquals(sp(30), main.getTextSize(), 0.01f);
        assertEquals(Color.RED, main.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) main.getBackground()).getColor());

        controller = open();
        assertEquals(30, progress(R.id.seekSize));
        assertEquals(2, font());
        // Reset puts back the defaults and turns auto on at once. The values reach prefs on the
        // next pause.
        sett.findViewById(R.id.defaultBtn).performClick();
        assertEquals(17, progress(R.id.seekSize));
        assertEquals(1, progress(R.id.seekSpace));
        assertEquals(0, font());
        assertTrue(auto());
        assertTrue(Sett.isAuto(app));
        controller.pause();
        assertEquals(17, prefs.getInt("textSize", 0));
        assertEquals("farsi", prefs.getString("typeFont?", null));
        assertEquals(DEFAULT_BG, prefs.getInt("colBg", 0));
        assertEquals(Color.BLACK, prefs.getInt("colorText", 0));

        sett.findViewById(R.id.backSett).performClick();
        assertTrue(sett.isFinishing());
    }
}

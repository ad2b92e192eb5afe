/*
 * Robolectric tests that drive an AmbilWarna colour dialog, which always starts at red. open shows
 * the dialog and stores whichever listener callback fires in the shared result field. touch sends
 * one ACTION_DOWN at view coordinates. press clicks a button and drains the main looper before
 * assertions read result.
 */
package yuku.ambilwarna;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import soft.alvena.ghaderi.R;

@RunWith(RobolectricTestRunner.class)
public class AmbilWarnaTest {
    /**
     * Holds the Integer colour from onOk, or the string "cancel" from onCancel.
     */
    private Object result;

    private AlertDialog open(boolean showAlpha) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AmbilWarna(activity, Color.RED, showAlpha, new AmbilWarna.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarna dialog, int color) {
                result = color;
            }

            @Override
            public void onCancel(AmbilWarna dialog) {
                result = "cancel";
            }
        }).show();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs queued main-thread tasks so the listener has fired before result is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void okHandsOnTheTouchedColour() {
        AlertDialog dialog = open(true);
        float side = dialog.getContext().getResources().getDimension(R.dimen.ambilwarna_hsvHeight);
        // The test later expects this touch to yield hue 120.
        touch(dialog.findViewById(R.id.ambilwarna_viewHue), 0, side * 2 / 3);
        // The centre of the square is expected as saturation 0.5 and value 0.5.
        touch(dialog.findViewById(R.id.ambilwarna_viewSatBri), side / 2, side / 2);
        // The middle of the alpha strip is expected as alpha 0x80.
        touch(dialog.findViewById(R.id.ambilwarna_alphaCheckered), 0, side / 2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        int green = Color.HSVToColor(new float[]{120f, 0.5f, 0.5f});
        // Puts alpha 0x80 on top of the green's RGB bits.
        assertEquals(0x80000000 | (green & 0xffffff), result);
    }

    @Test
    public void cancelCallsOnCancelAndOpaqueWithoutAlpha() {
        AlertDialog dialog = open(false);
        assertEquals(View.GONE, ((View) dialog.findViewById(R.id.ambilwarna_overlay).getParent()).getVisibility());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", result);
        // Clears the cancel value so the next assertion sees only the second dialog's callback.
        result = null;
        press(open(false), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, result);
    }
}

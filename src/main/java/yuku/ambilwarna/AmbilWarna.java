/*
 * Builds a colour-picker dialog whose state is an HSV triple plus a separate alpha byte, changed
 * only by three touch listeners. Each touch clamps its coordinate to the square or strip size read
 * from dimension resources, turns it into a value and calls update, which moves the cursors and
 * repaints the previews from that shared state. getColor joins alpha and the opaque HSV colour
 * into one ARGB int, and the OK button passes that int to the listener.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import soft.alvena.ghaderi.R;

/**
 * HSV colour-picker dialog: a hue strip, a saturation/brightness square and, with showAlpha, an
 * alpha strip; the old and new colours stand side by side. OK hands the picked ARGB colour to the
 * listener, Cancel and back call onCancel.
 */
public class AmbilWarna {

    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarna dialog, int color);

        void onCancel(AmbilWarna dialog);
    }

    private final AlertDialog dialog;
    /**
     * Hue in degrees below 360, then saturation and value in [0, 1]. Seeded from the starting
     * colour, then overwritten by touches.
     */
    private final float[] hsv = new float[3];
    /**
     * Range 0 to 255. When showAlpha is false it starts at 0xff, so the starting colour's own
     * alpha is dropped and the result begins opaque.
     */
    private int alpha;
    /**
     * Pixel sizes that every touch and cursor position is scaled against. height serves the hue
     * strip, the square and the alpha strip alike.
     */
    private final float width, height;
    private final View viewCursor, viewTarget, viewAlphaCursor, viewNewColor;
    private final ImageView viewSatBri, viewOverlay;

    public AmbilWarna(Context context, int color, boolean showAlpha, OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        alpha = showAlpha ? Color.alpha(color) : 0xff;
        width = context.getResources().getDimension(R.dimen.ambilwarna_hsvWidth);
        height = context.getResources().getDimension(R.dimen.ambilwarna_hsvHeight);

        View view = LayoutInflater.from(context).inflate(R.layout.ambildialog, null);
        ImageView viewHue = view.findViewById(R.id.ambilwarna_viewHue);
        viewSatBri = view.findViewById(R.id.ambilwarna_viewSatBri);
        viewCursor = view.findViewById(R.id.ambilwarna_cursor);
        viewTarget = view.findViewById(R.id.ambilwarna_target);
        viewAlphaCursor = view.findViewById(R.id.ambilwarna_alphaCursor);
        viewOverlay = view.findViewById(R.id.ambilwarna_overlay);
        viewNewColor = view.findViewById(R.id.ambilwarna_newColor);
        view.findViewById(R.id.ambilwarna_oldColor).setBackgroundColor(color);
        // Hides the container of the alpha overlay, so no alpha strip is offered.
        if (!showAlpha) {
            ((View) viewOverlay.getParent()).setVisibility(View.GONE);
        }

        // Hue runs from 360 at the top to 0 at the bottom; the square fades to white on the left
        // and to black at the bottom.
        viewHue.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}));
        viewSatBri.setImageDrawable(new LayerDrawable(new Drawable[]{
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.WHITE, 0x00ffffff}),
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, Color.BLACK})}));

        viewHue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top maps to 360 and bottom to 0. With height 200, a touch at y=50 gives 360 −
                // 360·50/200 = 270.
                hsv[0] = 360f - 360f * clamp(event.getY(), height) / height;
                // A touch at or above the top gives exactly 360; folding it to 0 keeps hue below
                // 360.
                if (hsv[0] == 360f) hsv[0] = 0f;
                update();
                return true;
            }
        });
        viewSatBri.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Saturation grows left to right and value falls top to bottom. With width and
                // height 200, a touch at (50, 150) gives s=0.25 and v=0.25.
                hsv[1] = clamp(event.getX(), width) / width;
                hsv[2] = 1f - clamp(event.getY(), height) / height;
                update();
                return true;
            }
        });
        view.findViewById(R.id.ambilwarna_alphaCheckered).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 255 at the top, 0 at the bottom, rounded. A touch at half height gives
                // round(127.5) = 128.
                alpha = Math.round(255f - 255f * clamp(event.getY(), height) / height);
                update();
                return true;
            }
        });
        // Places the cursors and fills the previews for the starting colour before the dialog is
        // built.
        update();

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarna.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarna.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Back and other cancels reach the same onCancel as the Cancel button.
                        listener.onCancel(AmbilWarna.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    private static float clamp(float value, float max) {
        // Pins value into [0, max], so drags past an edge stick to that edge instead of going out
        // of range.
        return Math.max(0f, Math.min(value, max));
    }

    private int getColor() {
        // Masks the HSV colour to RGB and puts alpha in the top byte. Alpha 0x80 with pure red
        // gives 0x80FF0000.
        return (alpha << 24) | (Color.HSVToColor(hsv) & 0x00ffffff);
    }

    /** Moves the cursors to the picked values and repaints the square, alpha strip and new colour. */
    private void update() {
        // Paints the pure hue at full saturation and value. The white and black gradient layers
        // set in the constructor sit above it and give the other shades.
        viewSatBri.setBackgroundColor(Color.HSVToColor(new float[]{hsv[0], 1f, 1f}));
        // Inverse of the hue touch mapping: hue 270 with height 200 puts the cursor at y=50.
        viewCursor.setTranslationY(height - hsv[0] * height / 360f);
        viewTarget.setTranslationX(hsv[1] * width);
        viewTarget.setTranslationY((1f - hsv[2]) * height);
        viewAlphaCursor.setTranslationY(height - alpha * height / 255f);
        int opaque = Color.HSVToColor(hsv);
        // Fades the current opaque colour from full at the top to transparent at the bottom,
        // matching the alpha touch mapping.
        viewOverlay.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{opaque, opaque & 0x00ffffff}));
        viewNewColor.setBackgroundColor(getColor());
    }
}

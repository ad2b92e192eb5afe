/*
 * Lets the user adjust how text is shown (font, size, line spacing, text and background colours),
 * whether the screen stays lit, and whether play is automatic, previewing every change on one
 * sample TextView. Saved values are loaded into the widgets in onCreate, and listeners update the
 * preview and the fields as the user edits. Most settings are written to the "Sett" preference
 * file only in onPause, whereas the automatic flag is written at once to its own "automatic" file
 * through the static setAuto and isAuto helpers. The two colours are kept in static fields that
 * the colour dialogs read and replace.
 */
package soft.alvena.ghaderi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarna;

public class Sett extends Activity {
    /**
     * Both colours start as yellow but are overwritten from preferences in onCreate, and on every
     * later onOk from a colour picker.
     */
    static int bgColor = Color.YELLOW;
    static int txtColor = Color.YELLOW;
    private static final String Auto = "automatic";
    private static final String showAuto = "showAuto";
    private SharedPreferences sharedPref;
    private SeekBar seekSize, seekSpace;
    private TextView testTxt, autoPlay;
    String fontStr;
    CheckBox checkAuto;
    boolean screenOn;
    Typeface typeface;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sett);
        testTxt = findViewById(R.id.testTxt);
        seekSize = findViewById(R.id.seekSize);
        seekSpace = findViewById(R.id.seekSpace);

        // This listener uses checkAuto, which is assigned a few lines below; a click can only
        // arrive after onCreate returns, so the field is set by then.
        autoPlay = findViewById(R.id.autoPlay);
        autoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label toggles the box in code, so the new state has to be saved here
                // as well, just as the box's own listener does.
                checkAuto.toggle();
                setAuto(getApplicationContext(), checkAuto.isChecked());
            }
        });
        checkAuto = findViewById(R.id.checkAuto);
        checkAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAuto(getApplicationContext(), checkAuto.isChecked());
            }
        });
        checkAuto.setChecked(isAuto(getApplicationContext()));

        sharedPref = getSharedPreferences("Sett", Context.MODE_PRIVATE);
        final Spinner spinner = findViewById(R.id.spinnerSett);
        spinner.setOnItemSelectedListener(new FontListener());
        // The stored name is both the asset file stem (name + ".ttf") and one of the four spinner
        // entries; a name outside those four leaves the spinner's selection unchanged.
        fontStr = sharedPref.getString("typeFont?", "farsi");
        typeface = Typeface.createFromAsset(getAssets(), fontStr + ".ttf");
        if (fontStr.equals("farsi"))
            spinner.setSelection(0);
        else if (fontStr.equals("yekFont"))
            spinner.setSelection(1);
        else if (fontStr.equals("nazFont"))
            spinner.setSelection(2);
        else if (fontStr.equals("kidFont"))
            spinner.setSelection(3);
        testTxt.setTypeface(typeface);

        final ImageView imgLighter = findViewById(R.id.imgLight);
        // The screen-light flag is stored under the "silent?" key and defaults to true, so the lit
        // icon set by the layout stays unless false was saved.
        screenOn = sharedPref.getBoolean("silent?", true);
        if (!screenOn)
            imgLighter.setImageResource(R.drawable.screen_off);
        imgLighter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and icon change here; the flag is persisted in onPause.
                if (screenOn) {
                    screenOn = false;
                    imgLighter.setImageResource(R.drawable.screen_off);
                    Toast.makeText(getBaseContext(), "نور صفحه پس از مدتی خاموش میگردد", Toast.LENGTH_SHORT).show();
                } else {
                    screenOn = true;
                    imgLighter.setImageResource(R.drawable.screen_on);
                    Toast.makeText(getBaseContext(), "نور صفحه روشن میماند", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView txtBg = findViewById(R.id.textBg);
        txtBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBgColor(true);
            }
        });
        TextView colorTxt = findViewById(R.id.colorText);
        colorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTxtColor(true);
            }
        });

        // The size is in sp, since setTextSize(float) uses scaled pixels, and the same number is
        // used as seek-bar progress, so the default of 17 gives 17sp and progress 17.
        int sizeInt = sharedPref.getInt("textSize", 17);
        testTxt.setTextSize(sizeInt);
        seekSize.setProgress(sizeInt);
        int spaceInt = sharedPref.getInt("textSpace", 1);
        // The first argument is extra spacing in pixels added to each line and the multiplier 1
        // keeps normal height, so the default 1 adds one pixel.
        testTxt.setLineSpacing(spaceInt, 1);
        seekSpace.setProgress(spaceInt);

        seekSpace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                testTxt.setLineSpacing(progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                testTxt.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The default background is rgb(238, 247, 254); the text colour defaults to black.
        bgColor = sharedPref.getInt("colBg", Color.rgb(238, 247, 254));
        txtColor = sharedPref.getInt("colorText", Color.BLACK);
        testTxt.setTextColor(txtColor);
        testTxt.setBackgroundColor(bgColor);

        final Button reset = findViewById(R.id.defaultBtn);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "به تنظیمات پیشفرض بازگردانده شد", Toast.LENGTH_LONG).show();
                // Each read in the reset handler passes the default value as its fallback, so
                // where the key is absent the result is that default: the same background and
                // black text, size 17, spacing 1 and the "farsi" font as in onCreate.
                bgColor = sharedPref.getInt("#e7f8ff", Color.rgb(238, 247, 254));
                txtColor = sharedPref.getInt("#000000", Color.BLACK);
                checkAuto.setChecked(true);
                setAuto(getApplicationContext(), true);
                // Moving the seek bars fires their change listeners, which already update the
                // preview; the explicit calls below apply the same values.
                int sizeInt2 = sharedPref.getInt("17", 17);
                seekSize.setProgress(sizeInt2);
                int spaceInt2 = sharedPref.getInt("1", 1);
                seekSpace.setProgress(spaceInt2);
                fontStr = sharedPref.getString("farsi", "farsi");
                typeface = Typeface.createFromAsset(getAssets(), fontStr + ".ttf");
                testTxt.setTypeface(typeface);
                testTxt.setLineSpacing(spaceInt2, 1);
                testTxt.setTextSize(sizeInt2);
                testTxt.setTextColor(txtColor);
                testTxt.setBackgroundColor(bgColor);
                // Index 0 is the entry onCreate matches to "farsi".
                spinner.setSelection(0);
            }
        });
        ImageView btnBack = findViewById(R.id.backSett);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sett.this.finish();
            }
        });

    }

    /**
     * The dialog opens on the current bgColor; only onOk changes the field and preview, and the
     * choice is persisted on the next onPause.
     */
    void pickBgColor(boolean showAlpha) {
        AmbilWarna dialog = new AmbilWarna(this, bgColor, showAlpha, new AmbilWarna.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarna dialog, int color) {
                Toast.makeText(getApplicationContext(), "پس زمینه تغییر کرد", Toast.LENGTH_SHORT).show();
                bgColor = color;
                testTxt.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarna dialog) {
                Toast.makeText(getApplicationContext(), "لغو", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    void pickTxtColor(boolean showAlpha) {
        AmbilWarna dialog = new AmbilWarna(this, txtColor, showAlpha, new AmbilWarna.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarna dialog, int color) {
                Toast.makeText(getApplicationContext(), "رنگ قلم متن تغییر کرد", Toast.LENGTH_SHORT).show();
                txtColor = color;
                testTxt.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarna dialog) {
                Toast.makeText(getApplicationContext(), "لغو", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Everything except the automatic flag is saved here from the fields and seek-bar
        // positions, so edits are only stored once the screen is paused.
        sharedPref = getSharedPreferences("Sett", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("colBg", bgColor);
        editor.putInt("colorText", txtColor);
        editor.putString("typeFont?", fontStr);
        editor.putBoolean("silent?", screenOn);
        editor.putInt("textSize", seekSize.getProgress());
        editor.putInt("textSpace", seekSpace.getProgress());
        // commit writes synchronously, so the values are on disk before onPause returns.
        editor.commit();
    }

    /**
     * Sets fontStr to the chosen entry's text and loads that asset as a ".ttf" file, so each
     * spinner entry must match a font file name in assets.
     */
    public class FontListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            fontStr = parent.getItemAtPosition(pos).toString();
            typeface = Typeface.createFromAsset(getAssets(), fontStr + ".ttf");
            testTxt.setTypeface(typeface);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Stores the automatic flag in a separate "automatic" preference file and commits at once,
     * independent of onPause.
     */
    public static void setAuto(final Context context, final boolean setAutomatic) {
        SharedPreferences prefs = context.getSharedPreferences(Auto, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(showAuto, setAutomatic);
        edit.commit();
    }

    /**
     * Returns true when the flag has never been saved, which matches the reset handler's default.
     */
    public static boolean isAuto(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Auto, Context.MODE_PRIVATE);
        return prefs.getBoolean(showAuto, true);
    }
}

/*
 * Shows one text-and-audio entry and plays its raw audio resource through the shared player
 * Notify.mPlay, with controls for play and pause, seeking, next and previous, repeat count, speed,
 * volume, favourite, sharing, and setting the track as a ringtone, alarm or notification sound.
 * onCreate opens Data, loads the row named by the "id" extra into hashTxt, builds the player with
 * createPlayer, and starts a 100 ms refresh loop in which updateSeek and run post each other. Next
 * and previous move mPage within 1..numeral, reload hashTxt and rebuild the player, and their
 * completion listener replays an entry count up to maxCount times before it advances. Setting a
 * system sound goes through a storage-permission chain below Android 10 (the bell listener,
 * onRequestPermissionsResult, onActivityResult, onPostResume) that ends in showBell, then writes a
 * MediaStore row in setRing, setWarning or setNotified. Leaving with back saves mPage to
 * preferences.
 */
package soft.alvena.ghaderi;

import static soft.alvena.ghaderi.Notify.mPlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The activity is itself the click listener for the play/pause button; createPlayer attaches it to
 * imgPlay each time a new player is built.
 */
public class Text extends Activity implements View.OnClickListener {

    /**
     * Obtained in onCreate after the player is created, and used by voiceManager to read and set
     * the music stream volume.
     */
    public static AudioManager audioManager;
    /**
     * Opened and closed around each group of queries: onCreate and every listener open it, read or
     * write, and close it again before returning.
     */
    public static Data sqDb;
    /**
     * Its range is in milliseconds. createPlayer sets the maximum to the track duration, and
     * updateSeek moves the progress to the player position.
     */
    public static SeekBar seekVoice;
    static TextView txtTitle, txtMain, txtStatus;
    static ImageView imgHeart, imgPlay;
    /**
     * Id of the entry now shown. It is passed to getSong as a string, and the next and previous
     * buttons keep it within 1..numeral.
     */
    static int mPage;
    /**
     * Row for the current entry. The code reads the keys "name", "matn", "fav", "save" and "id",
     * and "save" also names the raw audio resource and the copied .mp3 file.
     */
    public static HashMap<String, Object> hashTxt;
    /**
     * Read from the "Sett" preferences near the end of onCreate and applied to txtMain.
     */
    public int txtSize, txtSpace, colorBg, colorTxt;
    /**
     * Holds one permission. Only index 0 is checked, but the whole array is passed to
     * requestPermissions.
     */
    String[] needfulPermission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Request code for requestPermissions. onRequestPermissionsResult only handles this value.
     */
    private static final int callPermission = 100;
    /**
     * Request code for the trip to the app details screen. onActivityResult only checks permission
     * again for this value.
     */
    private static final int reqPermission = 101;

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);

        // Order matters here. The row must be loaded before the titles, text and player are set
        // up, and createPlayer must run before updateSeek, because the refresh loop reads mPlay and
        // seekVoice.
        sqDb = new Data(getBaseContext());
        // The extras must carry an "id" string of digits. getSong receives it unchanged and mPage
        // holds the parsed int, so "12" loads row "12" and sets mPage to 12.
        final Bundle bundle = getIntent().getExtras();
        // Records whether the storage permission has been asked for before. The bell listener uses
        // this to tell a first refusal from a permanent one.
        SharedPreferences perPermission = getSharedPreferences("perCondition", Context.MODE_PRIVATE);

        sqDb.open();

        hashTxt = sqDb.getSong(bundle.getString("id"));

        mPage = Integer.parseInt(bundle.getString("id"));

        txtTitle = this.findViewById(R.id.txtHeader);
        txtStart = this.findViewById(R.id.txtStart);
        txtEnd = this.findViewById(R.id.txtEnd);

        // Titles and body text come from the loaded row, so hashTxt must be assigned before these
        // calls.
        txtTitle.setText(hashTxt.get("name").toString());
        txtMain = this.findViewById(R.id.txtMain);
        txtMain.setText(hashTxt.get("matn").toString());
        // Sends START_ACT to the Notify service. onClick later updates that service's notification
        // view when play or pause is toggled.
        startNotify();

        createPlayer();

        // Read before the database is closed and declared final so the anonymous listeners below
        // can capture it. The next button and the completion listeners treat it as the highest
        // entry id.
        final long numeral = sqDb.getNumber();
        sqDb.close();

        // Makes the hardware volume keys change the music stream while this activity is in front,
        // which is the same stream voiceManager adjusts.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        updateSeek();


        ImageView imgNext = this.findViewById(R.id.imgNext);
        ImageView imgPrev = this.findViewById(R.id.imgPrev);
        ImageView imgShare = this.findViewById(R.id.imgShare);
        final ImageView imgLoop = this.findViewById(R.id.imgLoop);
        ImageView imgBack = this.findViewById(R.id.back);
        ImageView imgVoice = this.findViewById(R.id.imgSound);

        imgLoop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A new repeat dialog is built on each tap. Choosing an option closes it, and the
                // setting lives only in the static count and maxCount fields.
                final Dialog repeat = new Dialog(Text.this, R.style.custom_window);
                repeat.setContentView(R.layout.repeat);
                repeat.setTitle("تنظیم تکرار");
                repeat.show();
                RadioGroup rd = repeat.findViewById(R.id.rdRepeat);
                rd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup radioGroup, int i) {


                        // Option N sets maxCount to N-1, the number of extra plays. With rb3,
                        // maxCount is 2: completions with count 0 and 1 replay the entry, and at
                        // count 2 the listener resets count and moves to the next entry, so the
                        // entry is heard three times.
                        if (i == R.id.rb1) {
                            Toast.makeText(getApplicationContext(), "1 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            // maxCount 0 means no replays. The completion listener's count <
                            // maxCount test is false at once, so it advances straight away.
                            maxCount = 0;
                            imgLoop.setImageResource(R.drawable.loop_off);
                            repeat.dismiss();
                        } else if (i == R.id.rb2) {
                            Toast.makeText(getApplicationContext(), "2 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 1;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb3) {
                            Toast.makeText(getApplicationContext(), "3 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 2;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb4) {
                            Toast.makeText(getApplicationContext(), "4 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 3;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb5) {
                            Toast.makeText(getApplicationContext(), "5 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 4;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb6) {
                            Toast.makeText(getApplicationContext(), "6 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 5;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb7) {
                            Toast.makeText(getApplicationContext(), "7 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 6;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb8) {
                            Toast.makeText(getApplicationContext(), "8 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 7;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb9) {
                            Toast.makeText(getApplicationContext(), "9 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 8;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb10) {
                            Toast.makeText(getApplicationContext(), "10 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 9;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb15) {
                            Toast.makeText(getApplicationContext(), "15 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 14;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        } else if (i == R.id.rb20) {
                            Toast.makeText(getApplicationContext(), "20 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 19;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            repeat.dismiss();
                        }
                    }
                });
            }

        });

        imgHeart = this.findViewById(R.id.imgHeart);
        // The row's "fav" value is parsed as an int and used directly as a drawable resource id
        // for the heart icon.
        imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
        imgHeart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sqDb.open();
                int id = Integer.parseInt(hashTxt.get("id").toString());

                // A value of 1 means favourite. Any other value is treated as not a favourite, so
                // a click sets it to 1.
                int cfav = sqDb.favGet(id);

                if (cfav == 1) {
                    sqDb.favSett(id, 0);
                    imgHeart.setImageResource(R.drawable.d_favnot);
                    Toast.makeText(getApplicationContext(), "از لیست علاقه ها حذف شد", Toast.LENGTH_SHORT).show();
                } else {
                    sqDb.favSett(id, 1);
                    imgHeart.setImageResource(R.drawable.d_favone);
                    Toast.makeText(getApplicationContext(), "به لیست علاقه ها اضافه شد", Toast.LENGTH_SHORT).show();
                }
                sqDb.close();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Copy the raw audio to a shareable file
                int id = getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName());
                File file = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");

                InputStream is;
                FileOutputStream fos;
                int cnt;
                try {
                    is = getResources().openRawResource(id);
                    fos = new FileOutputStream(file);
                    // Copies in chunks of 1024 bytes until read returns no more data. A 2500-byte
                    // track is written as 1024, 1024 and 452 bytes.
                    byte[] data = new byte[1024];
                    while ((cnt = is.read(data)) > 0) {
                        fos.write(data, 0, cnt);
                    }
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The authority is the package name plus ".fileprovider", and it must match the
                // authority declared for the FileProvider, or getUriForFile fails.
                Uri fileUri = FileProvider.getUriForFile(Text.this, getPackageName() + ".fileprovider", file);
                //Intent to share the file
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                // Lets the chosen app read the content URI without holding storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
                }

                startActivity(Intent.createChooser(intent, "اشتراک گذاری صدا"));

            }
        });

        imgNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The last entry has the id numeral. Here a toast is shown and playback is left as
                // it is.
                if (mPage >= numeral) {
                    Toast.makeText(getApplicationContext(), "آهنگ آخر", Toast.LENGTH_SHORT).show();
                } else {
                    // Stops the current player before createPlayer replaces mPlay. Otherwise the old
                    // track would keep playing under the new one.
                    if (mPlay.isPlaying()) {
                        mPlay.stop();
                        mPlay.reset();
                    }
                    sqDb.open();
                    mPage++;
                    hashTxt = sqDb.getSong(mPage + "");

                    txtTitle.setText(hashTxt.get("name").toString());
                    txtMain.setText(hashTxt.get("matn").toString());
                    txtStatus.setText("playing...");
                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                    createPlayer();
                    mPlay.start();
                    sqDb.close();

                    // The repeat and advance logic lives in this listener. Once mPage reaches
                    // numeral it only repeats, so playback stops after the last entry's repeats.
                    mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer p) {
                            // Does nothing once the last entry has finished its repeats. With
                            // numeral 10, mPage 10, maxCount 1: after the first completion count
                            // goes from 0 to 1 and the entry replays; after the second, both tests
                            // are false and playback ends.
                            if (mPage < numeral || count < maxCount) {
                                if (count < maxCount) {
                                    count++;

                                    // Resetting before createPlayer releases the player is
                                    // harmless. The replay reloads the same mPage row so the views
                                    // match the track that is about to start.
                                    mPlay.reset();
                                    sqDb.open();
                                    hashTxt = sqDb.getSong(mPage + "");
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    txtMain.setText(hashTxt.get("matn").toString());
                                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                                    // createPlayer makes a new MediaPlayer and stores it in mPlay.
                                    // Any listener set on the previous player does not carry over.
                                    createPlayer();
                                    mPlay.start();
                                    sqDb.close();

                                } else {
                                    count = 0;

                                    // Moves to the following entry: count goes back to 0 so the
                                    // new entry gets its own full set of repeats.
                                    mPlay.reset();
                                    sqDb.open();
                                    mPage++;
                                    hashTxt = sqDb.getSong(mPage + "");
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    txtMain.setText(hashTxt.get("matn").toString());
                                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                                    createPlayer();
                                    mPlay.start();
                                    sqDb.close();
                                }
                                mPlay.setOnCompletionListener(this);
                            }
                        }

                    });

                }
            }
        });

        imgPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Entry 1 is the lower bound. At mPage 1 only a toast is shown.
                if (mPage > 1) {
                    if (mPlay.isPlaying()) {
                        mPlay.stop();
                        mPlay.reset();
                    }
                    sqDb.open();
                    mPage--;
                    hashTxt = sqDb.getSong(mPage + "");
                    txtTitle.setText(hashTxt.get("name").toString());
                    txtMain.setText(hashTxt.get("matn").toString());
                    txtStatus.setText("playing...");
                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                    createPlayer();
                    mPlay.start();
                    sqDb.close();
                    // Uses the same logic as the listener in the next button. After stepping back,
                    // automatic advance still moves forward with mPage++ when an entry's repeats
                    // are done.
                    mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer p) {
                            if (mPage < numeral || count < maxCount) {
                                if (count < maxCount) {
                                    count++;

                                    mPlay.reset();
                                    sqDb.open();
                                    hashTxt = sqDb.getSong(mPage + "");
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    txtMain.setText(hashTxt.get("matn").toString());
                                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                                    createPlayer();
                                    mPlay.start();
                                    sqDb.close();

                                } else {
                                    count = 0;

                                    mPlay.reset();
                                    sqDb.open();
                                    mPage++;
                                    hashTxt = sqDb.getSong(mPage + "");
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    txtMain.setText(hashTxt.get("matn").toString());
                                    imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                                    createPlayer();
                                    mPlay.start();
                                    sqDb.close();
                                }
                                // Re-attaches to the player just created by createPlayer. Without
                                // this, playback would stop after one more track.
                                mPlay.setOnCompletionListener(this);
                            }
                        }

                    });
                } else {
                    Toast.makeText(getApplicationContext(), "آهنگ اول", Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtStatus = this.findViewById(R.id.txtStatus);

        // Sett.isAuto decides the initial status. When it is false, the play button shows the
        // paused icon. imgPlay was already found by createPlayer above.
        boolean auto = Sett.isAuto(getApplicationContext());
        if (auto)
            txtStatus.setText("playing...");
        else
            imgPlay.setImageResource(R.drawable.b_pause);

        //read TEXT sett
        SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("Sett", Context.MODE_PRIVATE);

        // The font is loaded from an asset named after the stored value plus ".ttf", so the
        // default gives "farsi.ttf".
        String typeFont = sharedPref.getString("typeFont?", "farsi");
        Typeface font = Typeface.createFromAsset(getAssets(), typeFont + ".ttf");
        txtSize = sharedPref.getInt("textSize", 17);
        txtSpace = sharedPref.getInt("textSpace", 1);
        // The default background is the RGB colour (238, 247, 254). The text defaults to black.
        colorBg = sharedPref.getInt("colBg", Color.rgb(238, 247, 254));
        colorTxt = sharedPref.getInt("colorText", Color.BLACK);

        txtMain.setTextSize(txtSize);
        // Adds txtSpace pixels to each line and then scales by 1.2. With the default txtSpace of
        // 1, every line is 1.2 times the normal height plus one pixel.
        txtMain.setLineSpacing(txtSpace, 1.2f);
        txtMain.setTypeface(font);
        txtMain.setTextColor(colorTxt);
        txtMain.setBackgroundColor(colorBg);

        // The "silent?" preference decides whether the screen stays on while this activity is
        // shown. The default is true.
        boolean keepScreen = sharedPref.getBoolean("silent?", true);
        if (keepScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        ImageView imgBell = this.findViewById(R.id.imgBell);
        imgBell.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // On Android 10 and later the bell dialog opens directly, with no storage
                // permission check and no copy to the external files directory. setRing and its
                // siblings then write the audio through MediaStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final Dialog bell = new Dialog(Text.this, R.style.custom_window);
                    bell.setTitle("تنظیم به عنوان");
                    bell.setContentView(R.layout.bell);
                    bell.show();

                    // Android 6.0+ type ordinary user Manage Settings permission
                    Context ctx = getApplicationContext();

                    // Without write-settings access the system screen for granting it is opened
                    // over the dialog. The option handlers check the access again and do nothing
                    // if it is still missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permission = Settings.System.canWrite(ctx);

                        if (!permission) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    TextView txtRingtone = bell.findViewById(R.id.txtRing);
                    TextView txtAlarm = bell.findViewById(R.id.txtAlarm);
                    TextView txtNotify = bell.findViewById(R.id.txtNotify);


                    txtRingtone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!setRing()) return;

                            Toast.makeText(getApplicationContext(), "به عنوان آهنگ زنگ تنظیم شد", Toast.LENGTH_SHORT).show();

                        }

                    });

                    txtAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!setWarning()) return;
                            Toast.makeText(getApplicationContext(), "به عنوان آهنگ هشدار تنظیم شد", Toast.LENGTH_SHORT).show();
                        }

                    });

                    txtNotify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!setNotified()) return;
                            Toast.makeText(getApplicationContext(), "به عنوان آهنگ اعلان ها تنظیم شد", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
                //check permission
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//android 9 and lower
                    // Below Android 10 the storage permission gates showBell, which writes the
                    // copy that the MediaStore row points to.
                    int permissionCheck = ActivityCompat.checkSelfPermission(Text.this, needfulPermission[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//no access
                        // True when the user has refused once without choosing not to be asked
                        // again. In that case an explanation dialog comes first and its accept
                        // button makes the request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Text.this, needfulPermission[0])) {//askable

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Text.this);
                            // Setting Dialog Title
                            alertDialog.setTitle("مجوز برنامه");
                            // Setting Dialog Message
                            alertDialog.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                            alertDialog.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(
                                            Text.this,
                                            needfulPermission,
                                            callPermission);
                                }
                            });
                            alertDialog.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();
                        } else {//not askable

                            // The flag is set after any earlier refusal. With no rationale and the
                            // flag set, the user has blocked the request, so only the app details
                            // screen can grant it.
                            if (perPermission.getBoolean(needfulPermission[0], false)) {//again and again

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Text.this);
                                // Setting Dialog Title
                                alertDialog.setTitle("مجوز های برنامه");
                                // Setting Dialog Message
                                alertDialog.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                                alertDialog.setPositiveButton("قبول", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // Marks that the user went to the settings screen, so
                                        // onPostResume can open the bell dialog once the
                                        // permission shows up.
                                        submitSett = true;
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, reqPermission);
                                    }
                                });
                                alertDialog.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.show();
                            } else {//first ask
                                // First request ever: no rationale and no stored flag. The result
                                // comes back in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(
                                        Text.this,
                                        needfulPermission,
                                        callPermission);
                            }
                        }

                        // Stored on every not-granted path. Trace: the first tap asks and sets the
                        // flag; if the user then blocks the request, the next tap sees no
                        // rationale with the flag set and offers the settings screen.
                        SharedPreferences.Editor editor = perPermission.edit();
                        editor.putBoolean(needfulPermission[0], true);
                        editor.commit();
                    } else {//no problem
                        // Permission already held, so the copy and the options dialog can proceed
                        // at once.
                        showBell();

                    }
                }


            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves the current entry id as a string under "lasthezb" in "lastpos". commit
                // writes synchronously before finish closes the activity.
                SharedPreferences lastPos = getSharedPreferences("lastpos", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = lastPos.edit();
                editor.putString("lasthezb", mPage + "");
                editor.commit();

                finish();
            }
        });

        imgVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                voiceManager();
            }
        });

        ImageView imgBackward = this.findViewById(R.id.imgBackward);
        imgBackward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps back backTime ms and clamps at the start. From 3000 ms, 3000 - 5000 is
                // negative, so it seeks to 0.
                int backward = mPlay.getCurrentPosition();
                if (backward - backTime >= 0) {
                    mPlay.seekTo(backward - backTime);
                } else {
                    mPlay.seekTo(0);
                }
            }
        });
        ImageView imgForward = this.findViewById(R.id.imgForward);
        imgForward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps forward upTime ms and clamps at the end. From 58000 ms in a 60000 ms
                // track, 63000 is past the duration, so it seeks to 60000.
                int forward = mPlay.getCurrentPosition();
                if (forward + upTime <= mPlay.getDuration()) {
                    mPlay.seekTo(forward + upTime);
                } else {
                    mPlay.seekTo(mPlay.getDuration());
                }
            }
        });


        final LinearLayout rtlTool = this.findViewById(R.id.rtlTool);
        final LinearLayout rtlPlay = this.findViewById(R.id.rtlPlay);
        final ImageView sizefull = this.findViewById(R.id.sizefull);
        sizefull.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only hides or shows the toolbar and player rows and swaps the icon. Window flags
                // are not changed.
                if (fullscreen) {
                    fullscreen = false;
                    Toast.makeText(getApplicationContext(), "از تمام صفحه خارج شد", Toast.LENGTH_SHORT).show();
                    rtlTool.setVisibility(View.VISIBLE);
                    rtlPlay.setVisibility(View.VISIBLE);

                    sizefull.setImageResource(R.drawable.fullscreen);
                } else {
                    fullscreen = true;
                    Toast.makeText(getApplicationContext(), "تمام صفحه شد", Toast.LENGTH_SHORT).show();

                    rtlTool.setVisibility(View.GONE);
                    rtlPlay.setVisibility(View.GONE);

                    sizefull.setImageResource(R.drawable.fullscreen_exit);
                }
            }
        });

        ImageView imgSpeed = this.findViewById(R.id.imgSpeed);
        imgSpeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog speeds = new Dialog(Text.this, R.style.custom_window);
                speeds.setContentView(R.layout.speed);
                speeds.setTitle("تنظیم سرعت");
                // Playback speed needs API 23. On older versions the dialog is built but not
                // shown, and a toast explains this.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    speeds.show();
                } else {
                    Toast.makeText(getApplicationContext(), "ویژگی تنظیم سرعت در اندروید 6 به پایین پشتیبانی نمی شود", Toast.LENGTH_LONG).show();
                }

                RadioGroup rg = speeds.findViewById(R.id.rdSpeed);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        // Each option maps to a fixed rate: rd1 0.31, rd2 0.55, rd3 0.78, rd4 1.0,
                        // rd5 1.25, rd6 1.44, rd7 1.72.
                        if (i == R.id.rd1) {
                            Toast.makeText(getApplicationContext(), "سرعت فوق العاده آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 0.31f;
                                // The rate is applied to the current player only. createPlayer
                                // builds a new MediaPlayer and does not read the speed field.
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd2) {
                            Toast.makeText(getApplicationContext(), "سرعت خیلی آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 0.55f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd3) {
                            Toast.makeText(getApplicationContext(), "سرعت آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 0.78f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd4) {
                            Toast.makeText(getApplicationContext(), "سرعت معمولی تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.0f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd5) {
                            Toast.makeText(getApplicationContext(), "سرعت سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.25f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd6) {
                            Toast.makeText(getApplicationContext(), "سرعت خیلی سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.44f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (i == R.id.rd7) {
                            Toast.makeText(getApplicationContext(), "سرعت فوق العاده سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.72f;
                                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        }
                    }


                });
            }
        });


    }


    /**
     * Starts the Notify service with the START_ACT action. onCreate calls this before
     * createPlayer.
     */
    public void startNotify() {
        Intent notifyIntent = new Intent(this, Notify.class);
        notifyIntent.setAction(Fixed.ACTION.START_ACT);
        startService(notifyIntent);
    }


    /**
     * Makes the current track the default ringtone and returns false when write-settings access is
     * missing or the copy into MediaStore throws. Callers show a confirmation toast only on true.
     */
    @SuppressLint("NewApi")
    public boolean setRing() {
        // Without write-settings access the system refuses the new default sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        // Points at the copy that showBell or the share action writes. Below Android 10 the
        // MediaStore row refers to this path.
        File file = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");

        ContentValues values = new ContentValues();
        // The title is the "save" name, and the flags mark the row as a ringtone only.
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        // The size is taken from the copy in the external files directory. That file is written by
        // the share action or by showBell, and its length is 0 if it does not exist.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // On Android 10 and later a new MediaStore row is inserted and the raw resource bytes are
        // written into it through the content resolver, so no file path is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                try {
                    int id = getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName());
                    InputStream in = getResources().openRawResource(id);
                    // Sizes the buffer from available() and copies it with a single read and
                    // write.
                    byte[] buff = new byte[in.available()];
                    in.read(buff);
                    outputStream.write(buff);
                    in.close();
                    outputStream.close();
                } catch (IOException e) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            // The inserted row's URI becomes the system default for the ringtone type.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
        } else {
            // Below Android 10 the row refers to the file path. A row with the same DATA path is
            // deleted first so repeated taps replace the entry instead of adding another.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        }

        return true;
    }

    /**
     * Works like setRing but flags the row as an alarm and sets the default alarm sound.
     */
    @SuppressLint("NewApi")
    private boolean setWarning() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        File file = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                try {
                    int id = getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName());
                    InputStream in = getResources().openRawResource(id);
                    byte[] buff = new byte[in.available()];
                    in.read(buff);
                    outputStream.write(buff);
                    in.close();
                    outputStream.close();
                } catch (IOException e) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
        }

        return true;
    }

    /**
     * Works like setRing but flags the row as a notification sound and sets the default
     * notification sound.
     */
    @SuppressLint("NewApi")
    private boolean setNotified() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        File file = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                try {
                    int id = getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName());
                    InputStream in = getResources().openRawResource(id);
                    byte[] buff = new byte[in.available()];
                    in.read(buff);
                    outputStream.write(buff);
                    in.close();
                    outputStream.close();
                } catch (IOException e) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
        }
        return true;
    }

    /**
     * Builds a volume dialog whose seek bar spans 0 to the music stream's maximum and starts at
     * the current level.
     */
    private void voiceManager() {

        Dialog audio = new Dialog(Text.this, R.style.custom_window);
        audio.setContentView(R.layout.audio);
        audio.setTitle("تنظیم صدا");
        audio.show();

        try {
            SeekBar volumeSeek = audio.findViewById(R.id.voiceSeek);
            volumeSeek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                    // Each change sets the music stream level directly. Flags 0 show no system
                    // volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar arg0) {
                }

                public void onStopTrackingTouch(SeekBar arg0) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tracks whether the toolbar and player rows are hidden by the fullscreen button.
     */
    private boolean fullscreen = false;
    /**
     * Last rate chosen in the speed dialog.
     */
    private float speed = 1;

    /**
     * Releases the previous player, creates a new one for the current entry and points mPlay at
     * it. It also sets the seek bar maximum to the track length in milliseconds, so callers must
     * load hashTxt first.
     */
    public void createPlayer() {

        // The seek bar and play button are looked up again on every call, so they follow the
        // current layout.
        seekVoice = findViewById(R.id.seekVoice);

        // Releases the previous player before replacing it. Any listener or playback params set on
        // it are lost with it.
        if (mPlay != null) mPlay.release();
        mPlay = MediaPlayer.create(this, getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName()));
        imgPlay = findViewById(R.id.imgPlay);
        // Makes the seek bar range equal to the track length in milliseconds, for example
        // 0..185000 for a track of 3 min 5 s.
        seekVoice.setMax(mPlay.getDuration());
        imgPlay.setOnClickListener(this);
    }

    /**
     * Handles only the play button and toggles on isPlaying. The icon shows the current state:
     * b_pause while paused and b_play while playing.
     */
    @SuppressLint("NewApi")
    public void onClick(View v) {


        if (v.getId() == R.id.imgPlay) {
            if (mPlay.isPlaying()) {
                mPlay.pause();
                imgPlay.setImageResource(R.drawable.b_pause);

                // Keeps the Notify notification's toggle icon in line with the player and reposts
                // it under notification id 1.
                Notify.reView.setImageViewResource(R.id.togglePlay, R.drawable.n_pause);
                Notify.notifyCompat.notify(1, Notify.notifyBuild.build());
                txtStatus.setText("pause");


            } else {
                mPlay.start();
                imgPlay.setImageResource(R.drawable.b_play);

                Notify.reView.setImageViewResource(R.id.togglePlay, R.drawable.n_play);
                Notify.notifyCompat.notify(1, Notify.notifyBuild.build());

                txtStatus.setText("playing...");
            }
        }
    }

    /**
     * Shared repeat state. count is the number of replays done for the current entry, and maxCount
     * is the number of extra plays chosen in the repeat dialog.
     */
    public static int count;
    public static int maxCount;
    /**
     * Jump length in milliseconds for the forward and backward buttons.
     */
    private int upTime = 5000; // 5 seconds
    private int backTime = 5000; // 5 seconds;
    /**
     * Created on the main thread, so run executes on the UI thread and may update views.
     */
    private Handler handler = new Handler();
    /**
     * Kept in milliseconds as doubles and cast back to long for formatting.
     */
    private double timeStart = 0, timeEnd = 0;
    private TextView txtEnd, txtStart;

    //در اين بخش رشته ها را در يک هندل قرار دادم تا خود را بطور مکرر صدا بزند
    Runnable run = new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
            // Calling updateSeek here schedules the next run, which keeps the loop going until the
            // callbacks are removed.
            updateSeek();
            timeEnd = mPlay.getDuration();
            timeStart = mPlay.getCurrentPosition();


            // Shows minutes and leftover seconds without zero padding. For 125000 ms, toMinutes
            // gives 2 and toSeconds gives 125, and 125 - 120 = 5, so the label reads "2 : 5 ".
            txtEnd.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeEnd)
                    , TimeUnit.MILLISECONDS.toSeconds((long) timeEnd) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeEnd))));

            txtStart.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeStart),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeStart) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeStart))));

        }
    };

    /**
     * Starts a refresh loop: this posts run after 100 ms, and run calls back into this method, so
     * the seek bar and time labels update about ten times a second while the activity is in the
     * foreground; onPause removes it and onResume posts it again. mPlay and seekVoice must already
     * be set before the first call.
     */
    public void updateSeek() {
        // Moves the bar to the player position in milliseconds. This works because createPlayer sets
        // the bar maximum to the duration in the same unit.
        seekVoice.setProgress(mPlay.getCurrentPosition());//معلوم کردن تغییرات سيکبار
        handler.postDelayed(run, 100);// جهت اجرای بعدی
        // A new listener replaces the old one on every tick. Only user drags seek the player, so
        // the progress this method sets itself never triggers a seek.
        seekVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {//جهت ثابت نگه داشتن سيک بار در زمان حرکت دادن بوسيله برنامه
                    mPlay.seekTo(progress);
                    seekBar.setProgress(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate's updateSeek has already posted run, and onResume follows onCreate. Removing
        // first keeps one chain running instead of two, which would double the refresh rate.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh loop while the activity is not in front. onResume posts it again.
        handler.removeCallbacks(run);
    }


    /**
     * Set when the app details screen is opened for the storage permission. It is cleared as soon
     * as the bell dialog opens.
     */
    private boolean submitSett = false;

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case callPermission:
                // an empty result means the request was interrupted
                boolean granted = grantResults.length > 0;

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        granted = false;

                }


                if (granted) {    //request accepted
                    showBell();
                } else {
                    // A refusal that can still be asked about gets the explanation dialog again.
                    // If the user blocked the request, only a toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Text.this,
                            needfulPermission[0])) {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Text.this);
                        // Setting Dialog Title
                        alertDialog.setTitle("مجوز های برنامه");
                        // Setting Dialog Message
                        alertDialog.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                        alertDialog.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(
                                        Text.this,
                                        needfulPermission,
                                        callPermission);
                            }
                        });
                        alertDialog.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alertDialog.show();
                    } else {
                        Toast.makeText(getBaseContext(), "نمی تواند مجوز را دریافت کند", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the app details screen is handled. If the permission is now held,
        // the bell dialog opens.
        if (requestCode == reqPermission) {
            if (ActivityCompat.checkSelfPermission(this, needfulPermission[0])
                    == PackageManager.PERMISSION_GRANTED) {
                // Cleared here because onPostResume runs after this result. Without clearing it, a
                // second bell dialog would open.
                submitSett = false;
                showBell();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Also checks on resume after the settings trip, since the settings result can come back
        // without the permission having changed. The flag is cleared once the dialog opens.
        if (submitSett) {
            if (ActivityCompat.checkSelfPermission(this, needfulPermission[0])
                    == PackageManager.PERMISSION_GRANTED) {
                submitSett = false;
                showBell();
            }
        }


    }

    /**
     * Opens the set-as dialog, asks for write-settings access if it is missing, copies the track
     * into the external files directory, and wires the three options to setRing, setWarning and
     * setNotified.
     */
    @SuppressLint("NewApi")
    private void showBell() {
        final Dialog bell = new Dialog(Text.this, R.style.custom_window);
        bell.setTitle("تنظیم به عنوان");
        bell.setContentView(R.layout.bell);
        bell.show();

        // Android 6.0+ type ordinary user Manage Settings permission
        Context ctx = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = Settings.System.canWrite(ctx);

            if (!permission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        TextView txtRingtone = bell.findViewById(R.id.txtRing);
        TextView txtAlarm = bell.findViewById(R.id.txtAlarm);
        TextView txtNotify = bell.findViewById(R.id.txtNotify);

        // Writes the same copy as the share action. The pre-Android 10 MediaStore rows refer to
        // this file, and its length fills the SIZE column.
        int id = getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName());
        File file = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");

        InputStream is;
        FileOutputStream fos;
        int cnt;
        try {
            is = getResources().openRawResource(id);
            fos = new FileOutputStream(file);
            byte[] data = new byte[1024];
            while ((cnt = is.read(data)) > 0) {
                fos.write(data, 0, cnt);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        txtRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!setRing()) return;

                Toast.makeText(getApplicationContext(), "به عنوان آهنگ زنگ تنظیم شد", Toast.LENGTH_SHORT).show();

            }

        });

        txtAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!setWarning()) return;
                Toast.makeText(getApplicationContext(), "به عنوان آهنگ هشدار تنظیم شد", Toast.LENGTH_SHORT).show();
            }

        });

        txtNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!setNotified()) return;
                Toast.makeText(getApplicationContext(), "به عنوان آهنگ اعلان ها تنظیم شد", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Saves the position the same way as the back image, so both exits leave "lasthezb" set to the
     * current entry id.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences lastPos = getSharedPreferences("lastpos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = lastPos.edit();
        editor.putString("lasthezb", mPage + "");
        editor.commit();

        finish();
    }
}

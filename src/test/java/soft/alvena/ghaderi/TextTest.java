/*
 * Robolectric tests of the song text screen and the Notify playback service it starts. open builds
 * Text for an id, then replays the service intent it started into a service controller.
 * Notify.mPlay is therefore the player both the screen and the service act on, and later
 * notification actions re-enter the same controller. Fixed clip lengths and the speed shadow let
 * timings, seeks and speed be checked by advancing the main looper.
 */
package soft.alvena.ghaderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextTest.SpeedShadow.class)
public class TextTest {
    /** Host set-up: the host's MediaPlayer leaves playback speed to native code, so it is kept here. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Each player shadow holds one params object and returns the last one set unchanged.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Text> screen;
    private Text text;
    private ServiceController<Notify> notify;
    private Intent started;

    @Before
    public void clips() {
        // Host set-up: the host's MediaPlayer decodes nothing, so every clip is given 12 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    private void open(String id) {
        // Started services are not run on their own here, so the intent Text sent is read back and
        // fed to Notify with start id 1.
        screen = Robolectric.buildActivity(Text.class, new Intent(app, Text.class).putExtra("id", id)).setup();
        text = screen.get();
        started = shadowOf(app).getNextStartedService();
        notify = Robolectric.buildService(Notify.class, started).create().startCommand(0, 1);
    }

    private void click(int id) {
        text.findViewById(id).performClick();
        // Runs handlers posted by the click before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private String shown(int id) {
        return ((TextView) text.findViewById(id)).getText().toString();
    }

    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int image(int id) {
        return image((ImageView) text.findViewById(id));
    }

    /**
     * Inflates the remote views of notification 1 to read the image on its toggle button.
     */
    private int notificationToggle() {
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        return image((ImageView) posted.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.togglePlay));
    }

    private Dialog dialogOf(int button) {
        click(button);
        return ShadowDialog.getLatestDialog();
    }

    private void action(String name) {
        // The action name selects what Notify does; start id 2 follows the first start.
        notify.withIntent(new Intent(app, Notify.class).setAction(name)).startCommand(0, 2);
    }

    @Test
    public void openShowsSongWithSavedSettingsAndStartsNotify() {
        app.getSharedPreferences("Sett", 0).edit().putInt("textSize", 25).putInt("textSpace", 4)
                .putInt("colBg", Color.BLUE).putInt("colorText", Color.WHITE).putBoolean("silent?", false).commit();
        open("2");
        assertEquals("آهنگ 2", shown(R.id.txtHeader));
        assertTrue(shown(R.id.txtMain).startsWith("متن آهنگ 2"));
        TextView main = text.findViewById(R.id.txtMain);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, app.getResources().getDisplayMetrics());
        assertEquals(px, main.getTextSize(), 0.01f);
        assertEquals(4f, main.getLineSpacingExtra(), 0.01f);
        assertEquals(Color.WHITE, main.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) main.getBackground()).getColor());
        // With these settings and auto play on, the keep-screen-on flag stays clear. The next test
        // shows it set when auto play is off.
        assertEquals(0, text.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        assertEquals(Notify.class.getName(), started.getComponent().getClassName());
        assertEquals("startforeground", started.getAction());
        assertTrue(Notify.mPlay.isPlaying());
        assertEquals("playing...", shown(R.id.txtStatus));
        assertEquals(R.drawable.icon, shadowOf(notify.get()).getLastForegroundNotification().getSmallIcon().getResId());
    }

    @Test
    public void withoutAutoPlayTheClipWaitsAndTheScreenStaysOn() {
        Sett.setAuto(app, false);
        open("2");
        assertFalse(Notify.mPlay.isPlaying());
        assertEquals(R.drawable.b_pause, image(R.id.imgPlay));
        assertTrue((text.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void playPauseTogglesPlayerButtonStatusAndNotification() {
        open("1");
        click(R.id.imgPlay);
        assertFalse(Notify.mPlay.isPlaying());
        assertEquals(R.drawable.b_pause, image(R.id.imgPlay));
        assertEquals("pause", shown(R.id.txtStatus));
        assertEquals(R.drawable.n_pause, notificationToggle());

        action("play");
        assertTrue(Notify.mPlay.isPlaying());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // 2500 ms shows as 0 : 2, with seconds truncated, and the 12000 ms clip shows as 0 : 12.
        assertEquals("0 : 2 ", shown(R.id.txtStart));
        assertEquals("0 : 12 ", shown(R.id.txtEnd));
        SeekBar bar = text.findViewById(R.id.seekVoice);
        assertEquals(12000, bar.getMax());
        // Progress lags the position by at most the update period, hence the 150 ms tolerance.
        assertEquals(2500, bar.getProgress(), 150);
        // Calls the listener with fromUser true, as a drag would, to seek to 9000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 9000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(9000, Notify.mPlay.getCurrentPosition(), 100);
        // Seeking keeps playback on, so the button, status and notification all show the playing
        // state.
        assertEquals(R.drawable.b_play, image(R.id.imgPlay));
        assertEquals("playing...", shown(R.id.txtStatus));
        assertEquals(R.drawable.n_play, notificationToggle());

        View controls = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1)
                .contentView.apply(app, new FrameLayout(app));
        // The notification's next button starts the service with action next, and its icon opens
        // Basic.
        controls.findViewById(R.id.nextPlay).performClick();
        assertEquals("next", shadowOf(app).getNextStartedService().getAction());
        controls.findViewById(R.id.imgIcon).performClick();
        assertEquals(Basic.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elapsedTimeStopsWhileTheScreenIsAway() {
        open("1");
        String before = shown(R.id.txtStart);
        // While the screen is paused its elapsed text is not refreshed, though playback goes on.
        // After resume it catches up within 200 ms.
        screen.pause();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(before, shown(R.id.txtStart));
        screen.resume();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("0 : 2 ", shown(R.id.txtStart));
    }

    @Test
    public void nextAndPreviousStepWithinTheSongs() {
        open("25");
        MediaPlayer first = Notify.mPlay;
        click(R.id.imgNext);
        // Stepping releases the old player, leaving it in END, and plays a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("آهنگ 26", shown(R.id.txtHeader));
        assertTrue(Notify.mPlay.isPlaying());
        // 26 is the last song, so next only shows a toast; from 1, prev does the same.
        click(R.id.imgNext);
        assertEquals("آهنگ آخر", ShadowToast.getTextOfLatestToast());
        assertEquals("آهنگ 26", shown(R.id.txtHeader));
        click(R.id.imgPrev);
        assertEquals("آهنگ 25", shown(R.id.txtHeader));

        open("1");
        click(R.id.imgPrev);
        assertEquals("آهنگ اول", ShadowToast.getTextOfLatestToast());
        assertEquals("آهنگ 1", shown(R.id.txtHeader));
    }

    @Test
    public void notifyActionsStepAndFocusLossPauses() {
        open("5");
        MediaPlayer first = Notify.mPlay;
        action("next");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("آهنگ 6", shown(R.id.txtHeader));
        // A null intent still returns START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, notify.get().onStartCommand(null, 0, 3));
        action("prev");
        // Two prev steps from song 6 reach song 4.
        action("prev");
        assertEquals("آهنگ 4", shown(R.id.txtHeader));
        assertTrue(Notify.mPlay.isPlaying());

        AudioManager audio = app.getSystemService(AudioManager.class);
        // Calls the focus listener Notify registered, as the system would on a lasting focus loss.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(Notify.mPlay.isPlaying());
        assertEquals("pause", shown(R.id.txtStatus));
    }

    @Test
    public void completionRepeatsTheChosenCountThenPlaysTheNextSong() {
        open("3");
        ((RadioGroup) dialogOf(R.id.imgLoop).findViewById(R.id.rdRepeat)).check(R.id.rb2);
        ShadowLooper.idleMainLooper(12100, TimeUnit.MILLISECONDS);
        assertEquals("آهنگ 3", shown(R.id.txtHeader));
        assertTrue(Notify.mPlay.isPlaying());
        ShadowLooper.idleMainLooper(12100, TimeUnit.MILLISECONDS);
        assertEquals("آهنگ 4", shown(R.id.txtHeader));
        assertTrue(Notify.mPlay.isPlaying());
    }

    @Test
    public void repeatSpeedAndVolumeDialogsSetWhatTheySay() {
        open("1");
        Dialog repeat = dialogOf(R.id.imgLoop);
        ((RadioGroup) repeat.findViewById(R.id.rdRepeat)).check(R.id.rb15);
        // maxCount is one less than the number in the button name: rb15 gives 14, rb1 gives 0. The
        // loop image turns off at 0, and each pick closes the dialog.
        assertEquals(14, Text.maxCount);
        assertEquals(R.drawable.loop_on, image(R.id.imgLoop));
        assertFalse(repeat.isShowing());
        ((RadioGroup) dialogOf(R.id.imgLoop).findViewById(R.id.rdRepeat)).check(R.id.rb1);
        assertEquals(0, Text.maxCount);
        assertEquals(R.drawable.loop_off, image(R.id.imgLoop));

        ((RadioGroup) dialogOf(R.id.imgSpeed).findViewById(R.id.rdSpeed)).check(R.id.rd5);
        // rd5 sets speed 1.25, read back through SpeedShadow.
        assertEquals(1.25f, Notify.mPlay.getPlaybackParams().getSpeed(), 0.001f);

        SeekBar volume = dialogOf(R.id.imgSound).findViewById(R.id.voiceSeek);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // The volume bar writes the music stream volume directly, and its max is that stream's
        // max.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void heartTogglesTheFavouriteInTheDatabase() {
        open("6");
        // Each tap writes the flag to the database at once, so a separate Data sees it.
        click(R.id.imgHeart);
        assertEquals(R.drawable.d_favone, image(R.id.imgHeart));
        Data data = new Data(app);
        data.open();
        assertEquals(1, data.favGet(6));
        click(R.id.imgHeart);
        assertEquals(0, data.favGet(6));
        assertEquals(R.drawable.d_favnot, image(R.id.imgHeart));
        data.close();
    }

    @Test
    public void shareSendsTheClipThroughFileProvider() {
        open("2");
        click(R.id.imgShare);
        Intent chooser = shadowOf(text).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri clip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The clip is copied into the external files directory and shared through the FileProvider
        // clips path.
        assertEquals("content://soft.alvena.ghaderi.fileprovider/clips/ve2.mp3", clip.toString());
        assertTrue(new File(app.getExternalFilesDir(null), "ve2.mp3").length() > 1000);
    }

    @Test
    public void bellDialogSetsRingtoneAlarmAndNotificationSound() throws Exception {
        open("2");
        Dialog bell = dialogOf(R.id.imgBell);
        int[] entries = {R.id.txtRing, R.id.txtAlarm, R.id.txtNotify};
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        int clip = app.getResources().openRawResource(R.raw.ve2).available();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With WRITE_SETTINGS denied, tapping ringtone writes nothing and shows no toast.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        bell.findViewById(R.id.txtRing).performClick();
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertNull(ShadowToast.getLatestToast());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once allowed, each entry stores a content URI whose type is audio/mpeg and whose bytes
        // match the raw clip.
        for (int i = 0; i < entries.length; i++) {
            bell.findViewById(entries[i]).performClick();
            Uri sound = Uri.parse(Settings.System.getString(app.getContentResolver(), settings[i]));
            assertEquals("audio/mpeg", app.getContentResolver().getType(sound));
            assertEquals(clip, app.getContentResolver().openInputStream(sound).available());
        }
        assertEquals("به عنوان آهنگ اعلان ها تنظیم شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekStaysWithinTheClip() {
        open("1");
        // Pauses first, so the position only moves by the seek buttons.
        click(R.id.imgPlay);
        // Backward at 0 stays at 0. Forward adds 5000 ms capped at 12000, so two presses reach
        // 10000 and a third 12000; backward then gives 7000.
        click(R.id.imgBackward);
        assertEquals(0, Notify.mPlay.getCurrentPosition());
        click(R.id.imgForward);
        click(R.id.imgForward);
        assertEquals(10000, Notify.mPlay.getCurrentPosition());
        click(R.id.imgForward);
        assertEquals(12000, Notify.mPlay.getCurrentPosition());
        click(R.id.imgBackward);
        assertEquals(7000, Notify.mPlay.getCurrentPosition());
    }

    @Test
    public void fullScreenHidesAndShowsBothBars() {
        open("1");
        // Full screen hides both bars and swaps the button image, and a second press brings them
        // back.
        click(R.id.sizefull);
        assertEquals(View.GONE, text.findViewById(R.id.rtlTool).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.rtlPlay).getVisibility());
        assertEquals(R.drawable.fullscreen_exit, image(R.id.sizefull));
        click(R.id.sizefull);
        assertEquals(View.VISIBLE, text.findViewById(R.id.rtlTool).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.rtlPlay).getVisibility());
        assertEquals(R.drawable.fullscreen, image(R.id.sizefull));
    }

    @Test
    public void backStoresTheSongAndCloses() {
        open("8");
        click(R.id.imgNext);
        // Back stores the current song in lastpos under lasthezb, here 9 after next moved from 8,
        // and finishes. The back button does the same.
        text.onBackPressed();
        assertEquals("9", app.getSharedPreferences("lastpos", 0).getString("lasthezb", null));
        assertTrue(text.isFinishing());
        open("4");
        click(R.id.back);
        assertEquals("4", app.getSharedPreferences("lastpos", 0).getString("lasthezb", null));
        assertTrue(text.isFinishing());
    }
}

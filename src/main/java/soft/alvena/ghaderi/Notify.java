/*
 * Plays the app's audio clips, stored as raw resources, in a background service and shows a
 * notification with play, previous, next and exit buttons. onCreate builds a player for the record
 * already held in hashTxt, reads the record count, installs a completion listener that repeats a
 * page and then moves on, and requests audio focus. Each start intent goes through manageNotify,
 * which builds the notification or acts on the button that was pressed. The playback and page
 * state is held in static fields, both here and in Text. Whenever the track changes, hashTxt must
 * be reloaded before createPlayer runs, because createPlayer reads the clip name from it.
 */
package soft.alvena.ghaderi;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import static soft.alvena.ghaderi.Sett.isAuto;
import static soft.alvena.ghaderi.Text.*;

public class Notify extends Service {

    /**
     * Shared with other classes through this static field; createPlayer replaces it with a new
     * instance each time the page changes or repeats.
     */
    public static MediaPlayer mPlay;
    /**
     * The record count from sqDb.getNumber(); it is read once in onCreate and not refreshed
     * afterwards.
     */
    private long numeral;
    /**
     * Built in displayNotify; the PLAY handler and updateNotify use it, so START must be handled
     * before either of them.
     */
    public static RemoteViews reView;
    public static NotificationCompat.Builder notifyBuild;
    public static NotificationManagerCompat notifyCompat;
    /**
     * Used to lock the writes to delay and allowable that record the focus result.
     */
    final Object focusLock = new Object();
    AudioFocusRequest audioFocus;
    PendingIntent contentIntent;
    String idChannel = "alvina";
    /**
     * Set from the result of requestAudioFocus on API 26 and later; delay becomes true when the
     * system will grant focus later instead of now.
     */
    boolean delay = false , allowable = false;


    /**
     * On a permanent or transient loss of focus, the clip is paused and the status text shows
     * "pause". Any other change, including a gain, is ignored, so playback does not resume by
     * itself when focus comes back.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {

                mPlay.pause();
                txtStatus.setText("pause");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                mPlay.pause();
                txtStatus.setText("pause");
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        //create the media player
        createPlayer();
        // Playback starts at once only when isAuto allows it; otherwise the player is prepared but
        // stays silent until PLAY is pressed.
        if (isAuto(getApplicationContext())){
            mPlay.start();
        }
        // Reads from sqDb are always bracketed by open() and close(). numeral is the upper
        // page bound used by completion, and by next.
        sqDb.open();
        numeral = sqDb.getNumber();
        sqDb.close();
        //when player complete
        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Repeat-then-advance rule: while count is below maxCount, the same page plays
                // again and count goes up; after that, if mPage is below numeral, count goes back
                // to 0 and the next page plays. For example, with maxCount 2 and count at 0 when a
                // page starts, that page plays three times. On the last page, once the repeats are
                // used up, nothing is started and playback stops.
                if (mPage < numeral || count < maxCount) {
                    if (count < maxCount){
                        count++;
                        // The finished player is reset here and then released inside createPlayer
                        // when the new one replaces it.
                        mPlay.reset();
                        sqDb.open();
                        hashTxt = sqDb.getSong(mPage + "");
                        txtTitle.setText(hashTxt.get("name").toString());
                        txtMain.setText(hashTxt.get("matn").toString());
                        imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                        createPlayer();
                        mPlay.start();
                        sqDb.close();
                    }else {
                        // Advance branch: count is cleared before mPage moves, so the new page
                        // gets its full set of repeats.
                        count = 0;
                        mPlay.reset();
                        sqDb.open();
                        mPage ++;
                        hashTxt = sqDb.getSong(mPage + "");
                        txtTitle.setText(hashTxt.get("name").toString());
                        txtMain.setText(hashTxt.get("matn").toString());
                        imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                        createPlayer();
                        mPlay.start();
                        sqDb.close();
                    }

                }
                // createPlayer() replaces mPlay with a new MediaPlayer, so the listener must be
                // attached again. Otherwise the new player would have no completion handling and
                // the sequence would stop after one clip.
                mPlay.setOnCompletionListener(this);
            }
        });

        // API 26 and later needs an AudioFocusRequest object and a notification channel. Older
        // versions use the stream-based focus call in the else branch and have no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playAudio = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            audioFocus = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playAudio)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();

            int result = audioManager.requestAudioFocus(audioFocus);

            synchronized (focusLock) {

                // A DELAYED result means focus may arrive later through focusListener; until then,
                // allowable stays false.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {

                    allowable = false;
                } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    allowable = true;
                } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {

                    delay = true;
                    allowable = false;
                }
            }
            String nameChannel = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id must be the same idChannel that updateNotify passes to the builder,
            // or the notification would not post on API 26 and later.
            NotificationChannel channel = new NotificationChannel(idChannel, nameChannel, importance);
            channel.setDescription(description);
            // Clearing the sound keeps the notification silent; it is posted again on every play
            // or pause toggle.
            channel.setSound(null, null);
            NotificationManager notifyManager = getSystemService(NotificationManager.class);
            notifyManager.createNotificationChannel(channel);
        } else {
            // On older versions the result of the focus request is not recorded, so delay and
            // allowable keep their default false.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
    /**
     * Every start request, including the ones sent by the notification buttons, is handled by
     * manageNotify.
     */
    @SuppressLint("NewApi")

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_NOT_STICKY: once the process is gone there is no song left to play, so the system
        // is not asked to recreate the service.
        if (mPlay == null) {
            mPlay.start();
            manageNotify(intent);
        } else {
            manageNotify(intent);
        }
        return START_NOT_STICKY;
    }

    @SuppressLint("NewApi")
    private void manageNotify(Intent intent) {

        // The action strings must match those set on the PendingIntents in displayNotify().
        // A null intent, or one without an action, is ignored.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // START builds the notification and, through updateNotify, moves the service into
                // the foreground.
                case Fixed.ACTION.START_ACT:
                    displayNotify();
                    break;
                case Fixed.ACTION.PLAY_ACT:
                    // Play and pause change the icons on both the notification and the activity.
                    // updateNotify must follow, because changes to RemoteViews only reach the
                    // notification when it is posted again.
                    if (mPlay.isPlaying()) {
                        mPlay.pause();
                        reView.setImageViewResource(R.id.togglePlay, R.drawable.n_pause);
                        imgPlay.setImageResource(R.drawable.b_pause);
                        updateNotify();
                        txtStatus.setText("pause");
                    } else {
                        mPlay.start();
                        reView.setImageViewResource(R.id.togglePlay, R.drawable.n_play);
                        imgPlay.setImageResource(R.drawable.b_play);
                        updateNotify();
                        txtStatus.setText("playing...");
                    }
                    break;
                case Fixed.ACTION.BACK_ACT:
                    // Pages are numbered from 1, so BACK does nothing at page 1 except show a
                    // toast.
                    if (mPage > 1) {
                        // The current clip is stopped only if it is playing, because createPlayer()
                        // will create a fresh player anyway.
                        if (mPlay.isPlaying()) {
                            mPlay.stop();
                            mPlay.reset();
                        }
                        sqDb.open();
                        // mPage is changed before getSong, so hashTxt holds the new page when
                        // createPlayer reads its "save" value.
                        mPage--;
                        hashTxt = sqDb.getSong(mPage + "");
                        txtTitle.setText(hashTxt.get("name").toString());
                        txtMain.setText(hashTxt.get("matn").toString());
                        txtStatus.setText("playing...");
                        imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                        createPlayer();
                        // count is not reset on BACK or NEXT, so the repeats on the new page
                        // continue from the current count.
                        mPlay.start();
                        sqDb.close();

                        // This listener is installed on the new player created by createPlayer()
                        // above. It follows the same repeat-then-advance rule as the one in
                        // onCreate().
                        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                if (mPage < numeral || count < maxCount) {
                                    if (count < maxCount){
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
                                    }else {
                                        count = 0;
                                        mPlay.reset();
                                        sqDb.open();
                                        mPage ++;
                                        hashTxt = sqDb.getSong(mPage + "");
                                        txtTitle.setText(hashTxt.get("name").toString());
                                        txtMain.setText(hashTxt.get("matn").toString());
                                        imgHeart.setImageResource(Integer.parseInt(hashTxt.get("fav").toString()));
                                        createPlayer();
                                        mPlay.start();
                                        sqDb.close();
                                    }
                                    // Here, unlike in onCreate, the listener is attached again
                                    // only when a new player was created.
                                    mPlay.setOnCompletionListener(this);
                                }
                            }
                        });
                    }else {
                        // Shown instead of moving when the current page is already the first one.
                        Toast.makeText(getApplicationContext(),"\u0622\u0647\u0646\u06af \u0627\u0648\u0644",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Fixed.ACTION.NEXT_ACT:
                    // NEXT moves only while mPage is below numeral, the record count read in
                    // onCreate.
                    if (mPage < numeral) {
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

                        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                // Same repeat-then-advance rule as in onCreate, installed on the
                                // player created just above.
                                if (mPage < numeral || count < maxCount) {
                                    if (count < maxCount){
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
                                    }else {
                                        count = 0;
                                        mPlay.reset();
                                        sqDb.open();
                                        mPage ++;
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
                    }else {
                        // Shown instead of moving when the current page is already the last one.
                        Toast.makeText(getApplicationContext(),"\u0622\u0647\u0646\u06af \u0622\u062e\u0631",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Fixed.ACTION.STOP_ACT:
                    // stopSelf asks the system to stop the service; System.exit(0) then ends the
                    // whole process at once, including any open activities.
                    stopSelf();
                    System.exit(0);
                    break;
            }
        }
    }

    /**
     * The previous player is released. The clip is looked up by the "save" column value as a
     * resource name in res/raw. The seek bar maximum is set to the clip duration in milliseconds.
     */
    public void createPlayer(){

        // The old player is released even after a reset, because reset alone does not free the
        // player's native resources.
        if (mPlay != null) mPlay.release();
        // The "save" value is looked up as a resource name in res/raw. MediaPlayer.create returns
        // a prepared player, so callers can call start() on it right away.
        mPlay = MediaPlayer.create(this, getResources().getIdentifier(hashTxt.get("save").toString(), "raw", getPackageName()));
        // The seek bar range is the clip duration in milliseconds, so seek bar positions map
        // directly to player positions.
        seekVoice.setMax(mPlay.getDuration());
    }
    //get in to notification
    private void displayNotify() {
        // A new RemoteViews and a new set of PendingIntents are built each time START is handled.
        reView = new RemoteViews(getPackageName(), R.layout.notify);

        Intent playIntent = new Intent(this, Text.class);
        playIntent.setAction(Fixed.ACTION.BASIC_ACT);
        playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification body opens Text with the BASIC action; CLEAR_TOP and SINGLE_TOP
        // reuse an instance already on the stack instead of stacking a new one.
        contentIntent = PendingIntent.getActivity(this, 0,
                playIntent, 0);
        Intent i = new Intent(this, Notify.class);
        i.setAction(Fixed.ACTION.PLAY_ACT);
        // All four service PendingIntents use request code 0, but their intents have different
        // actions. Because of that, the system keeps them apart, and each button keeps its own
        // action.
        PendingIntent pi = PendingIntent.getService(this, 0,
                i, 0);
        reView.setOnClickPendingIntent(R.id.togglePlay, pi);


        Intent p = new Intent(this, Notify.class);
        p.setAction(Fixed.ACTION.BACK_ACT);
        PendingIntent prev = PendingIntent.getService(this, 0,
                p, 0);
        reView.setOnClickPendingIntent(R.id.prevPlay, prev);


        Intent n = new Intent(this, Notify.class);
        n.setAction(Fixed.ACTION.NEXT_ACT);
        PendingIntent next = PendingIntent.getService(this, 0,
                n, 0);
        reView.setOnClickPendingIntent(R.id.nextPlay, next);

        Intent e = new Intent(this, Notify.class);
        e.setAction(Fixed.ACTION.STOP_ACT);
        PendingIntent exit = PendingIntent.getService(this, 0,
                e, 0);
        reView.setOnClickPendingIntent(R.id.exitPlay, exit);

        // Tapping the icon opens Basic in a new task that replaces the existing one.
        Intent b = new Intent(this, Basic.class);
        b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent basicIn = PendingIntent.getActivity(this, 0,
                b, 0);
        reView.setOnClickPendingIntent(R.id.imgIcon, basicIn);

        updateNotify();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Focus is given up in the same way it was requested in onCreate, depending on the API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            audioManager.abandonAudioFocusRequest(audioFocus);
        }else {
            audioManager.abandonAudioFocus(focusListener);
        }
        // Id 1 is the id used by notify and startForeground in updateNotify.
        notifyCompat.cancel(1);
        mPlay.stop();
        mPlay.release();
    }

    public void updateNotify() {
        // The builder is rebuilt on every call from the current reView and contentIntent;
        // setOngoing keeps the user from swiping the notification away while playback runs.
        notifyBuild = new NotificationCompat.Builder(this , idChannel)
                .setSmallIcon(R.drawable.icon)
                .setContent(reView)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setContentIntent(contentIntent);
        notifyCompat = NotificationManagerCompat.from(this);

        notifyCompat.notify(1, notifyBuild.build());

        // startForeground uses the same id 1 as notify, so both calls refer to a single
        // notification, and the service counts as a foreground service while it is shown.
        startForeground(1, notifyBuild.build());

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only controlled through start intents.
        return null;
    }
}

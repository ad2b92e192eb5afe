/*
 * Shows the full item list the same way the favourites screen does, reading rows from Data.getItem
 * into itemTbl, but also animates its rows. Each row slides in when built, in a direction chosen
 * by comparing its position with the row built just before. A layout animation also staggers a
 * fade across the rows when the list is laid out. Tapping a row stops the Notify service when
 * Notify.mPlay is set and opens Text with the row's "id". Ads are requested on creation, and the
 * menu button or Back ends the screen.
 */
package soft.alvena.ghaderi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.AdiveryInterstitialCallback;
import com.adivery.sdk.AdiveryLoadedAd;
import com.adivery.sdk.BannerType;

import java.util.HashMap;
import java.util.List;

public class tblItem extends Activity {
    private final String bannerAdv = "YOUR_BANNER_PLACEMENT_ID";
    private final String interAdv = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private List<HashMap<String, Object>> itemTbl;
    /**
     * Position of the most recently built row, shared across getView calls; it starts at -1 so the
     * first row, at position 0, counts as moving forward.
     */
    private int lastPosition = -1;


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbl_item);

        ListView lstItem = findViewById(R.id.lstItem);

        Data data = new Data(getBaseContext());
        data.open();
        itemTbl = data.getItem();

        String[] columns = new String[]{"name"};
        int[] fields = new int[]{R.id.lstTxt};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), itemTbl, R.layout.item, columns, fields) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // A higher position than the last one means the list is moving forward and gets
                // up_bottom, otherwise down_top; for example, building position 3 right after 10
                // picks down_top.
                Animation Slide = AnimationUtils.loadAnimation(getApplicationContext(),
                        (position > lastPosition ? R.anim.up_bottom : R.anim.down_top));
                view.startAnimation(Slide);
                lastPosition = position;

                // The "silent?" flag defaults to true when unset, so the window is kept on unless
                // the preference is stored as false.
                SharedPreferences Setting = getApplicationContext().getSharedPreferences("Sett", Context.MODE_PRIVATE);

                if (Setting.getBoolean("silent?", true))
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Striping is reapplied on every call so recycled views match their new position:
                // even rows are white, odd rows gray.
                if (position % 2 == 0)
                    view.setBackgroundResource(R.drawable.tbl_white);
                else
                    view.setBackgroundResource(R.drawable.tbl_gray);
                return view;
            }
        };
        lstItem.setAdapter(adapter);
        // The adapter already holds the list returned by getItem, so the Data handle is closed
        // after binding.
        data.close();

        // Rows fade in as the list is laid out.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The 0.5 delay is a fraction of the 100 ms duration, so each row starts 50 ms after the
        // one before: row 0 at 0 ms, row 1 at 50 ms, row 2 at 100 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        lstItem.setLayoutAnimation(controller);

        lstItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any Notify playback is stopped before the text screen opens.
                if (Notify.mPlay != null) {
                    Intent Sound = new Intent(getApplicationContext(), Notify.class);
                    stopService(Sound);
                }
                Intent text = new Intent(getBaseContext(), Text.class);
                // The clicked position indexes itemTbl, the list the adapter shows, and its id
                // travels to Text as a string extra.
                text.putExtra("id", itemTbl.get(position).get("id").toString());
                startActivity(text);
            }
        });

        // The interstitial is shown the moment it loads, on top of the list.
        Adivery.requestInterstitialAd(tblItem.this, interAdv, new AdiveryInterstitialCallback() {
            @Override
            public void onAdLoaded(AdiveryLoadedAd ad) {
                ad.show();
            }
        });

        final RelativeLayout adContainer = findViewById(R.id.adbanneri);
        AdiveryBannerCallback callback = new AdiveryBannerCallback() {
            @Override
            public void onAdLoaded(View banner) {
                adContainer.addView(banner);
            }
        };
        // The large banner is added into the adbanneri container only once it has loaded.
        Adivery.requestBannerAd(this, bannerAdv, BannerType.LARGE_BANNER, callback);


        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the default behaviour and then finish(), so it ends the screen just
        // as the menu button does.
        super.onBackPressed();
        finish();
    }
}

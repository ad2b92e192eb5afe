/*
 * Shows the favourites list. It loads rows from Data.getFav into favorTbl, shows each row's "name"
 * in a striped list item, and on a tap opens Text with that row's "id". The same favorTbl list
 * backs both the adapter and the click handler, so a tapped position indexes straight into it. On
 * creation it also requests an Adivery interstitial, shown as soon as it loads, and a large banner
 * added to the adbanneri container. The back button closes the screen.
 */
package soft.alvena.ghaderi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class tblFav extends Activity {
    private final String bannerAdv = "YOUR_BANNER_PLACEMENT_ID";
    private final String interAdv = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Rows from Data.getFav, each map holding "name" for display and "id" for the click; kept as a
     * field so the click listener can index it by position.
     */
    private List<HashMap<String, Object>> favorTbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbl_fav);

        ListView lstFave = findViewById(R.id.lstFave);

        Data data = new Data(getBaseContext());
        data.open();
        favorTbl = data.getFav();

        String[] columns = new String[]{"name"};
        int[] fields = new int[]{R.id.lstTxt};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), favorTbl, R.layout.item, columns, fields) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // The "silent?" flag defaults to true when unset, so the screen stays on unless
                // the preference is stored as false; the check runs again for every row built.
                SharedPreferences Setting = getApplicationContext().getSharedPreferences("Sett", Context.MODE_PRIVATE);

                if (Setting.getBoolean("silent?", true))
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Even positions (0, 2, 4) get white and odd ones gray; the background is set on
                // every call so a recycled view never keeps the previous row's stripe.
                if (position % 2 == 0)
                    view.setBackgroundResource(R.drawable.tbl_white);
                else
                    view.setBackgroundResource(R.drawable.tbl_gray);
                return view;
            }
        };
        lstFave.setAdapter(adapter);
        // The adapter works from the list getFav already returned, so the Data handle can be
        // closed once the adapter is set.
        data.close();

        lstFave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-null Notify.mPlay is taken as a sign that playback is running, so the
                // Notify service is stopped before the text screen opens.
                if (Notify.mPlay != null) {
                    Intent Sound = new Intent(getApplicationContext(), Notify.class);
                    stopService(Sound);
                }
                Intent text = new Intent(getBaseContext(), Text.class);
                // The position indexes favorTbl, the list the adapter was built from, and the
                // row's id is passed to Text as a string extra.
                text.putExtra("id", favorTbl.get(position).get("id").toString());
                startActivity(text);
            }
        });

        // The interstitial is requested on every creation of this screen and shown as soon as it
        // loads.
        Adivery.requestInterstitialAd(tblFav.this, interAdv, new AdiveryInterstitialCallback() {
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
        Adivery.requestBannerAd(this, bannerAdv, BannerType.LARGE_BANNER, callback);


        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

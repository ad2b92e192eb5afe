/*
 * Shows the home screen: an eight-cell grid of menu tiles, a drawer list with a non-clickable
 * header, a large banner ad and, on first launch, a welcome dialog. onCreate builds both lists
 * from parallel arrays, so each label array and its icon array share positions. The grid and
 * drawer click handlers turn those positions into activity launches, app sharing or store links.
 * The "lastpos" preferences let the last-reading tile reopen the Text screen at a stored id, and
 * the strFirst preferences record that the welcome dialog was shown. Pressing back opens a confirm
 * dialog instead of leaving directly.
 */
package soft.alvena.ghaderi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.BannerType;

import java.io.File;

public class Basic extends Activity implements Animation.AnimationListener {
    Animation bigAnim;
    int[] pictures;
    String[] headlines;
    String versionName;
    private DrawerLayout drawerLayout;
    private final String bannerAdv = "YOUR_ADIVERY_BANNER_PLACEMENT_ID";
    /**
     * Grid labels; index i pairs with imgMenu[i] and with the position == i branch in the grid
     * click handler, so all three must change together.
     */
    String[] gridTxt = {"آهنگ ها","توضیحات","تنظیمات","علاقه مندی ها","آخرین مطالعه",
            "اشتراک گذاری","دیگر برنامه ها","درخواست آهنگ"};
    int[] imgMenu = {R.drawable.c_voice,R.drawable.c_guide,R.drawable.c_sett,R.drawable.c_heart,
            R.drawable.c_last,R.drawable.c_share,R.drawable.c_apps,R.drawable.c_contact};
    /**
     * Holds the id last read from the "lasthezb" preference; it starts null and serves as the
     * default in that lookup, so a missing preference yields null.
     */
    private String lastHezb;
    /**
     * Shares the installed APK of the given package: its path comes from publicSourceDir, is
     * wrapped as a file Uri under EXTRA_STREAM with the APK MIME type, and is offered through a
     * chooser titled strAppTitle. Any exception, such as an unknown package name, makes it return
     * false; true only means the chooser was started.
     */
    public static boolean shareApp(Context context, String strAppPackageName, String strAppTitle) {

        try {

            // relax the VM policy so a file:// Uri of the APK can be shared
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Flag 0 asks for no extra metadata, since only publicSourceDir is needed.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(strAppPackageName, 0);
            File file = new File(appInfo.publicSourceDir);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/vnd.android.package-archive");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(intent, strAppTitle));
            return true;
        } catch (Exception e) {

            return false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic);

            // Grid reads labels and icons by the same position, so gridTxt and imgMenu must have
            // the same length.
            Grid grid = new Grid(this, gridTxt, imgMenu);
            GridView gridBtn = findViewById(R.id.network);
            gridBtn.setAdapter(grid);

        gridBtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions follow gridTxt: 0 songs list, 1 guide, 2 settings, 3 favourites, 4
                // last reading, 5 share, 6 developer's store page, 7 contact form.
                if (position == 0) {
                    Intent one = new Intent(Basic.this, tblItem.class);
                    startActivity(one);
                } else if (position == 1) {
                    Intent two = new Intent(Basic.this, Guide.class);
                    startActivity(two);
                } else if (position == 2) {
                    Intent three = new Intent(Basic.this, Sett.class);
                    startActivity(three);
                } else if (position == 3) {
                    Intent four = new Intent(Basic.this, tblFav.class);
                    startActivity(four);
                } else if (position == 4) {
                    SharedPreferences lastPos = getSharedPreferences("lastpos",
                            Context.MODE_PRIVATE);

                    // With lastHezb as the default, this is null only when nothing was stored and
                    // the field is still null, which leads to the toast instead.
                    if (lastPos.getString("lasthezb", lastHezb) != null) {
                        // Stops the Notify service when Notify.mPlay is set, before the Text
                        // screen opens.
                        if (Notify.mPlay != null) {
                            Context context = getApplicationContext();
                            Intent kill = new Intent(context, Notify.class);
                            stopService(kill);
                        }
                        // The id stored under "lasthezb" is passed to Text as its "id" extra.
                        lastHezb = lastPos.getString("lasthezb", lastHezb);
                        Context context = getBaseContext();
                        Intent five = new Intent(context, Text.class);
                        five.putExtra("id",  lastHezb);
                        startActivity(five);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "هنوز هیچ مطالعه ای انجام نشده است",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (position == 5) {
                    shareApp(Basic.this, getPackageName(),
                            "برنامه را با دوستان خود به اشتراک بگذارید");
                } else if (position == 6) {
                    Uri uri = Uri
                            .parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (position == 7) {
                    Intent eight = new Intent(Basic.this, Contact.class);
                    startActivity(eight);
                }
            }

        });

        ListView drawer = findViewById(R.id.lst);
        View header = getLayoutInflater().inflate(R.layout.header, drawer, false);
        // The header is added as non-selectable, so it takes list position 0 and every drawer row
        // sits one above its index in headlines and pictures; DrawerItemClickListener relies on
        // this shift.
        drawer.addHeaderView(header, null, false);

        // Drawer icons; pictures[i] goes with headlines[i], and both arrays have nine entries.
        pictures = new int[]{R.drawable.m_voice,
                R.drawable.m_sett, R.drawable.m_fav, R.drawable.m_share, R.drawable.m_life, R.drawable.m_comment, R.drawable.m_app, R.drawable.m_privacy, R.drawable.m_version};

        try {
            // If the lookup fails, versionName stays null and the last drawer row reads "نسخه null".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        headlines = new String[]{"موزیک ها", "تنظیمات", "علاقه مندی ها", "اشتراک گذاری", "بیوگرافی","ثبت نظر","دیگر برنامه ها", "privacy policy", "نسخه " + versionName};

        // The adapter reads headlines and pictures from this activity, so both must be set before
        // this line.
        drawer.setAdapter(new DrawerAdapter(getApplicationContext()));
        drawerLayout = findViewById(R.id.drawer_layout);
        drawer.setOnItemClickListener(new DrawerItemClickListener());

        ImageView hamMenu = findViewById(R.id.hamMenu);
        hamMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        final RelativeLayout adContainer = findViewById(R.id.adbanneri);
            // The banner is placed into adContainer only once the SDK hands back its view through
            // onAdLoaded.
            AdiveryBannerCallback callback = new AdiveryBannerCallback() {
                @Override
                public void onAdLoaded(final View ad) {
                    adContainer.addView(ad);
                }
            };
            Adivery.requestBannerAd(this,bannerAdv, BannerType.LARGE_BANNER,callback);

        // First-run check: the strBool flag in the strFirst preferences defaults to false, so the
        // welcome dialog appears until the flag is stored.
        SharedPreferences gPrefs = getSharedPreferences(strFirst, Context.MODE_PRIVATE);
        SharedPreferences.Editor gEdit = gPrefs.edit();

        boolean bFirst = gPrefs.getBoolean(strBool, false);
        if (!bFirst) {
            // commit writes the flag before the dialog shows, so however the dialog is closed, it
            // does not appear on later launches.
            gEdit.putBoolean(strBool, true).commit();
            final Dialog help = new Dialog(this, R.style.custom_window);
            help.setContentView(R.layout.welcome);
            help.setTitle("راهنمای برنامه");
            help.show();

            Button bOne = help.findViewById(R.id.btnOne);
            bOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    help.cancel();
                }

            });
        }

    }
    @Override

    public void onBackPressed() {
        // Back never closes the activity directly; only the Yes button of the exit dialog calls
        // finish.
        backButtonHandler();
    }
    /**
     * Builds and shows the exit dialog with three buttons. Yes dismisses it and finishes, No
     * cancels it, and the animated button opens this app's store page by package name and then
     * cancels the dialog. The R.anim.big animation is loaded on each call and started on that
     * button.
     */
    public void backButtonHandler()
    {
        final Dialog exit = new Dialog(this, R.style.custom_window);
        exit.setContentView(R.layout.exit);
        exit.setTitle("آیا مایل به خروج هستید؟");
        exit.show();
        Button bNo = exit.findViewById(R.id.btnNo);
        Button bYes = exit.findViewById(R.id.btnYes);
        Button bAnim = exit.findViewById(R.id.btnAnim);
        bigAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.big);

        bYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                exit.dismiss();
                finish();
            }
        });
        bNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                exit.cancel();
            }
        });
        bAnim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
                exit.cancel();
            }
        });
        bAnim.startAnimation(bigAnim);
    }
    public void onAnimationEnd(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    public void onAnimationStart(Animation arg0) {
    }
    /**
     * Maps drawer positions to actions, offset by one because of the header: 1 songs, 2 settings,
     * 3 favourites, 4 share, 5 biography, 6 rating toast plus this app's store page, 7 developer's
     * page, 8 privacy policy. Position 9, the version row, matches no branch and does nothing;
     * each handled branch closes the drawer after starting its action.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selections(position);
        }

        private void selections(int position) {
            if (position==1){
                Intent one = new Intent(Basic.this, tblItem.class);
                startActivity(one);
                drawerLayout.closeDrawers();
            } else if (position==2){
                Intent two = new Intent(Basic.this, Sett.class);
                startActivity(two);
                drawerLayout.closeDrawers();
            } else  if (position==3){
                Intent three = new Intent(Basic.this, tblFav.class);
                startActivity(three);
                drawerLayout.closeDrawers();
            }else if (position==4) {
                shareApp(Basic.this, getPackageName(),
                        "برنامه را با دوستان خود به اشتراک بگذارید");
                drawerLayout.closeDrawers();
            }else if (position==5) {
                Intent six = new Intent(Basic.this, Life.class);
                startActivity(six);
                drawerLayout.closeDrawers();
            }else if (position==6) {
                Toast.makeText(getApplicationContext(),
                        "لطفا ما را با 5 ستاره حمایت کنید",
                        Toast.LENGTH_LONG).show();

                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                drawerLayout.closeDrawers();
            }
            else if (position==7) {

                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                drawerLayout.closeDrawers();
            }
            else if (position==8) {

                Uri uri = Uri
                        .parse("https://studio.example/privacy-policy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                drawerLayout.closeDrawers();
            }
        }
    }
    /**
     * Feeds the drawer list from headlines and pictures by position; getCount uses
     * headlines.length, so pictures must be at least as long.
     */
    private class DrawerAdapter extends BaseAdapter {

        private final LayoutInflater layoutInflater;

        public DrawerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return headlines.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, because the click listener works only with positions.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when given and otherwise inflates R.layout.drawer; the row's text
            // and icon are set on every call, so recycled rows show the right entry.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.drawer, null);
            }
            TextView txTv = convertView.findViewById(R.id.txtLst);
            ImageView imgTv = convertView.findViewById(R.id.imgLst);
            txTv.setText(headlines[position]);
            imgTv.setImageResource(pictures[position]);

            return convertView;
        }

    }

    /**
     * Name of the preferences file that holds the first-run flag.
     */
    public static final String strFirst = "first_key";

    /**
     * Key of the boolean first-run flag inside the strFirst preferences.
     */
    public static final String strBool = "bool_key";

}

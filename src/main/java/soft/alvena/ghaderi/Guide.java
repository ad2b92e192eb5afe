package soft.alvena.ghaderi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Static guide screen; the icon closes it and returns to the previous screen.
 */
public class Guide extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        // The icon is the only way out of this screen besides the system back key.
        final ImageView icon = findViewById(R.id.iconBtn);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing without starting anything returns to whichever screen opened the
                // guide; no result or state is passed back.
                finish();
            }
        });
    }
}

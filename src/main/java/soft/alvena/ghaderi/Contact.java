/*
 * Shows a contact form whose button turns the title and message fields into a mailto Uri and hands
 * it to an email app; the menu icon closes the screen.
 */
package soft.alvena.ghaderi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class Contact extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);

        final Button btn = findViewById(R.id.btnContact);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText edtMain = findViewById(R.id.edtMain);
                final EditText edtTitle = findViewById(R.id.edtTitle);
                // Fields are read at click time, so the mail carries whatever was last typed.
                String main = edtMain.getText().toString();
                String title = edtTitle.getText().toString();
                // Uri.encode percent-encodes both values, so spaces, ampersands or Persian text
                // cannot break the query.
                String mailto = "mailto:contact@studio.example" +
                        "?&subject=" + Uri.encode(title) +
                        "&body=" + Uri.encode(main);

                // ACTION_SENDTO with a mailto Uri matches only apps that handle email.
                Intent mail = new Intent(Intent.ACTION_SENDTO);
                mail.setData(Uri.parse(mailto));

                // If no app handles mailto, the exception is caught and the click does nothing.
                try {
                    startActivity(mail);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        final ImageView menuBtn = findViewById(R.id.menuBtn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}

/*
 * Tests that the contact screen's send button starts a SENDTO mail intent whose subject and body
 * are URI-encoded, and that the close buttons on the contact and life screens finish them.
 */
package soft.alvena.ghaderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * Fills both fields, presses send and returns the intent started, or null if none was.
     */
    private static Intent send(Contact contact, String title, String body) {
        ((EditText) contact.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) contact.findViewById(R.id.edtMain)).setText(body);
        contact.findViewById(R.id.btnContact).performClick();
        return shadowOf(contact).getNextStartedActivity();
    }

    @Test
    public void sendOpensMailtoWithTitleAndBodyEncoded() {
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        Intent mail = send(contact, "سلام & hi", "a b&c=d\nمتن آهنگ");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String uri = mail.getData().toString();
        assertTrue(uri.startsWith("mailto:contact@studio.example?&subject="));
        // The offsets 9 and 6 are the lengths of the subject and body parameter prefixes.
        String subject = uri.substring(uri.indexOf("&subject=") + 9, uri.indexOf("&body="));
        assertEquals("سلام & hi", Uri.decode(subject));
        assertEquals("a b&c=d\nمتن آهنگ", Uri.decode(uri.substring(uri.indexOf("&body=") + 6)));

        // Empty fields still produce both parameters, each with an empty value.
        assertEquals("mailto:contact@studio.example?&subject=&body=", send(contact, "", "").getData().toString());

        // With activity checking on, an intent nothing can resolve makes startActivity throw. A
        // null result therefore shows the screen absorbs the failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(send(contact, "t", "b"));

        contact.findViewById(R.id.menuBtn).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void lifeCloses() {
        Life life = Robolectric.buildActivity(Life.class).setup().get();
        life.findViewById(R.id.btnIcon).performClick();
        assertTrue(life.isFinishing());
    }
}

// Stand-in for Zendesk SDK's RequestActivity (not served by the registries here): shows the request subject in a
// TextView built in code; nothing is sent anywhere.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike Zendesk's screen, there is no form to write or submit a request; the builder keeps only
 * the subject.
 */
public class RequestActivity extends AppCompatActivity {
    public static final String EXTRA_SUBJECT = "zendesk.support.request.SUBJECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        TextView text = new TextView(this);
        text.setText(subject == null ? "" : subject);
        setContentView(text);
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String subject;

        public Builder withRequestSubject(String requestSubject) {
            subject = requestSubject;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class).putExtra(EXTRA_SUBJECT, subject);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

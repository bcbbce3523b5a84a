/*
 * Shows the privacy policy screen and puts a tinted right arrow on its full-policy row. Clicking
 * that row sends an ACTION_VIEW intent, which opens the full policy in an external viewer, and the
 * action bar's up button goes back.
 */
package pl.calledex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.calledex.R;
import pl.calledex.util.ResourcesUtil;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Binding must come after setContentView, because the click binding looks the row up in
        // the inflated layout.
        ButterKnife.bind(this);

        // Tinted arrow on the right side of the text view
        TextView tv = ButterKnife.findById(this, R.id.settings_full_privacy_policy);

        Drawable arrow = ResourcesUtil.getDrawableWithTint(this, R.drawable.ic_keyboard_arrow_right_black_24dp, R.color.colorPrimary);

        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // Up behaves like Back, returning to the previous screen rather than relaunching a
            // parent activity. Returning true marks the item as handled.
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.settings_full_privacy_policy)
    public void onPrivacyFullPolicyClick() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.vendor.example/privacy/pl/"));
        startActivity(i);
    }
}

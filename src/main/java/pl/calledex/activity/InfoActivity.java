/*
 * Shows the activity_info layout under the info title; it returns 0 for the menu resource and
 * false for every option item, so it handles no menu actions itself.
 */
package pl.calledex.activity;

import android.os.Bundle;

import pl.calledex.R;

public class InfoActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    @Override
    protected int getMenuResource() {
        return 0;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_info;
    }

    @Override
    protected boolean handleOptionsItemSelected(int menuItemId) {
        return false;
    }
}

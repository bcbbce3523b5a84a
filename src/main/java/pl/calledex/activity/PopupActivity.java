/*
 * Shows an image in a window sized to 80% of the screen. The image and an optional link come from
 * the "image" and "url" intent extras. Tapping close only finishes the activity. Tapping the image
 * opens the link with an ACTION_VIEW intent when the link is non-empty, then finishes either way.
 */
package pl.calledex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import pl.calledex.R;

public class PopupActivity extends AppCompatActivity {

    @Bind(R.id.popupCloseButton)
    AppCompatImageView popupCloseButton;
    @Bind(R.id.popupImageButton)
    AppCompatImageView popupImageButton;
    private String url;
    private String image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poupup);
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Window window = getWindow();
        // The int casts truncate. For example, a 1080x1920 display gives an 864x1536 window.
        window.setLayout((int) (width * 0.8), (int) (height * 0.8));

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        image = intent.getStringExtra("image");

        // Glide loads the image in the background and places it in popupImageButton. The url extra
        // is only read when the image is tapped.
        Glide.with(this).load(image).into(popupImageButton);
    }

    @OnClick({R.id.popupCloseButton, R.id.popupImageButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popupCloseButton:
                finish();
                break;
            case R.id.popupImageButton:
                // A null or empty url skips the viewer, but the popup still closes on the next
                // line.
                if(url != null && !url.isEmpty()){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);}
                finish();
                break;
        }
    }
}

/*
 * Drives the contest entry screen under Robolectric, where fill types a complete form and ticks
 * the terms box and each test then takes one route towards the server or away from it. Photos come
 * from a camera intent, which needs a resolvable camera activity registered with the shadow
 * package manager, or from a gallery pick. The tests feed those results back through the shadow
 * activity's receiveResult. Sent entries are checked as field maps on the server's backend, keyed
 * by the multipart form names.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.calledex.activity.ContestActivity;

public class ContestTest extends AppTest {

    /**
     * Returns a started activity with every field set here holding a value and the terms checkbox
     * clicked once. A test that needs one piece missing, such as the photo, starts from this form
     * so that only that piece differs.
     */
    private ContestActivity fill() {
        ContestActivity activity = start(ContestActivity.class);
        type(activity, R.id.register_first_name, "Ewa");
        type(activity, R.id.register_last_name, "Kowalska");
        type(activity, R.id.register_email, "ewa@example.com");
        type(activity, R.id.contest_age, "15");
        type(activity, R.id.contest_phone, "600 100 200");
        type(activity, R.id.contest_school, "Gimnazjum nr 1");
        type(activity, R.id.school_address, "Szkolna");
        type(activity, R.id.school_number, "5");
        type(activity, R.id.postal, "00-950");
        type(activity, R.id.city, "Warszawa");
        type(activity, R.id.word, "Bo lubię rysować");
        click(activity, R.id.contest_tos_checkbox);
        return activity;
    }

    @Test
    public void entryWithAPhotoFromTheCameraIsUploaded() {
        // The storage permission is granted before anything is pressed, so this test takes the
        // path where the permission is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's package manager resolves no activities by default, so a fake camera is
        // registered for ACTION_IMAGE_CAPTURE to give the capture intent a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ContestActivity activity = fill();

        click(activity, R.id.contest_add_photo_button);
        // The negative button of the source dialog picks the camera;
        // aGalleryPickWithoutAFileIsRefused uses the positive button for the gallery.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The capture result carries its picture as a Bitmap in the data extra, here a 4 by 4
        // ARGB_8888 one, with no Uri.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, photo);
        assertTrue(visible(activity.findViewById(R.id.imagePreview)));

        click(activity, R.id.send_button);
        // Finishing the activity marks the end of a successful send, so the wait ends once the
        // upload has been handled.
        idleUntil(activity::isFinishing);
        // get(0) expects this to be the only entry. The province dolnośląskie was never typed in
        // fill, so it is what the form sends without a choice. The filename tmp.jpg comes from the
        // screen, since the bitmap arrived with no file of its own.
        Map<String, String> entry = server.getBackend().getContestEntries().get(0);
        assertEquals("Ewa Kowalska", entry.get("knform[name]"));
        assertEquals("dolnośląskie", entry.get("knform[province]"));
        assertEquals("tmp.jpg", entry.get("knform[img]#filename"));
    }

    @Test
    public void entryWithoutAPhotoIsNotSent() {
        ContestActivity activity = fill();
        // The count is taken before sending so the final check holds whatever entries the backend
        // already had.
        int entries = server.getBackend().getContestEntries().size();
        click(activity, R.id.send_button);
        TextView error = activity.findViewById(R.id.error);
        assertTrue(visible(error));
        // The error is checked right after the click, before the main looper runs any queued work.
        assertEquals(activity.getString(R.string.wprowadz_prace_konkursowa), error.getText().toString());
        // Draining the main looper lets any queued request run before the entry count is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(entries, server.getBackend().getContestEntries().size());
    }

    @Test
    public void aGalleryPickWithoutAFileIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContestActivity activity = start(ContestActivity.class);
        click(activity, R.id.contest_add_photo_button);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The media store here has no file for the picked image, as with a cloud pick.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A pick with no file is refused with a toast, and the preview stays hidden.
        assertEquals(activity.getString(R.string.brak_dostepu_do_plikow), ShadowToast.getTextOfLatestToast());
        assertFalse(visible(activity.findViewById(R.id.imagePreview)));
    }

    @Test
    public void aBadRequestThatIsNotJsonShowsTheServerError() throws Exception {
        ContestActivity activity = start(ContestActivity.class);
        // An HTML body on a bad request cannot be parsed as JSON, so the screen shows the generic
        // server error text rather than a message from the body.
        badRequestWithHtml(activity);
        TextView error = activity.findViewById(R.id.error);
        assertTrue(visible(error));
        assertEquals(activity.getString(R.string.error_server_error), error.getText().toString());
    }
}

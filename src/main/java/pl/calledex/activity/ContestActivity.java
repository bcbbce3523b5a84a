/*
 * Runs a contest entry form: the user fills personal and school fields, attaches one photo from
 * the gallery or the camera, accepts the terms, and sends everything as one multipart request.
 * Each text field revalidates through ValidationUtil as it changes, and saveClicked runs the same
 * checks again before sending. The photo flow passes a storage permission gate and then a chooser
 * dialog, and lands in onActivityResult, which fills imageSet, image and type together for
 * saveClicked to use when it builds the upload. Validation, network and server errors all appear
 * in one banner via setError, and a visible progress view blocks repeat submits.
 */
package pl.calledex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.service.rest.ContestService;
import pl.calledex.service.rest.RetrofitSiteService;
import pl.calledex.util.ValidationUtil;
import pl.calledex.util.ViewUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult which picker returned; they only need to differ
     * from each other.
     */
    public static final int GALLERY_REQUEST = 1;
    public static final int CAMERA_REQUEST = 2;
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @Bind(R.id.register_first_name_ct)
    TextInputLayout registerFirstNameCt;
    @Bind(R.id.age_ct)
    TextInputLayout ageCt;
    @Bind(R.id.contest_school_ct)
    TextInputLayout contestSchoolCt;
    @Bind(R.id.school_address_ct)
    TextInputLayout schoolAddressCt;
    @Bind(R.id.postal_ct)
    TextInputLayout postalCt;
    @Bind(R.id.city_ct)
    TextInputLayout cityCt;
    @Bind(R.id.text_ct)
    TextInputLayout textCt;
    @Bind(R.id.register_email_ct)
    TextInputLayout registerEmailCt;
    @Bind(R.id.contest_tos_checkbox)
    CheckBox contestTosCheckbox;
    @Bind(R.id.error)
    TextView error;
    @Bind(R.id.contest_ct)
    ScrollView contestCt;
    @Bind(R.id.progress)
    Progress progress;
    @Bind(R.id.register_last_name)
    TextInputEditText registerLastName;
    @Bind(R.id.contest_phone)
    TextInputEditText contestPhone;
    @Bind(R.id.register_email)
    TextInputEditText registerEmail;
    @Bind(R.id.contest_age)
    TextInputEditText contestAge;
    @Bind(R.id.register_first_name)
    TextInputEditText registerFirstName;
    @Bind(R.id.city)
    TextInputEditText city;
    @Bind(R.id.contest_school)
    TextInputEditText contestSchool;
    @Bind(R.id.postal)
    TextInputEditText postal;
    @Bind(R.id.school_address)
    TextInputEditText schoolAddress;
    @Bind(R.id.word)
    TextInputEditText word;
    @Bind(R.id.contest_add_photo_button)
    ImageView contestAddPhotoButton;
    @Bind(R.id.register_last_name_ct)
    TextInputLayout registerLastNameCt;
    @Bind(R.id.phone_ct)
    TextInputLayout phoneCt;
    @Bind(R.id.contest_name_ct)
    LinearLayout contestNameCt;
    @Bind(R.id.email_age_ct)
    LinearLayout emailAgeCt;
    @Bind(R.id.postal_city_ct)
    LinearLayout postalCityCt;
    @Bind(R.id.contestCheckboxLabel)
    TextView contestCheckboxLabel;
    @Bind(R.id.contest_tos_on)
    TextView contestTosOn;
    @Bind(R.id.contest_tos_www)
    TextView contestTosWww;
    @Bind(R.id.province)
    Spinner province;
    @Bind(R.id.school_number)
    TextInputEditText schoolNumber;
    @Bind(R.id.school_number_ct)
    TextInputLayout schoolNumberCt;
    @Bind(R.id.address_number_ct)
    LinearLayout addressNumberCt;
    @Bind(R.id.textView_add_photo_button)
    TextView textViewAddPhotoButton;
    @Bind(R.id.send_button)
    Button sendButton;
    @Bind(R.id.imagePreview)
    AppCompatImageView imagePreview;

    private ContestService mContestService;
    private ValidationUtil mValidationUtil;
    /**
     * imageSet, selectedImage, image and type describe the chosen photo and are always updated
     * together in onActivityResult. saveClicked reads image and type only once imageSet is true.
     */
    private boolean imageSet = false;
    private Uri selectedImage = null;
    private File image = null;
    private MediaType type;

    /**
     * Code for the storage permission request, matched in onRequestPermissionsResult. showDialog
     * requests under the same code, so both request paths end in the same case.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 99;

    /**
     * setContentView must come before ButterKnife.bind so the ids exist to be found. The service
     * and validator are created right after binding, before any user edit can trigger a watcher
     * that uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);

        mContestService = RetrofitSiteService.createService(ContestService.class);
        mValidationUtil = new ValidationUtil(this);
    }

    /**
     * Both the save menu item and the send button reach saveClicked, and the home arrow behaves
     * like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.contest_menu_save:
                saveClicked();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The text argument goes unused, because validateEmail reads the field itself.
     */
    @OnTextChanged(R.id.register_email)
    public void emailValidation(CharSequence charSequence) {
        mValidationUtil.validateEmail(registerEmailCt, registerEmail);
    }

    @OnTextChanged(R.id.register_first_name)
    public void onRegister_first_nameTextChanged() {
        mValidationUtil.validateRequired(registerFirstNameCt, registerFirstName);
    }

    @OnTextChanged(R.id.school_number)
    public void onRegister_school_numberTextChanged() {
        mValidationUtil.validateRequired(schoolNumberCt, schoolNumber);
    }

    @OnTextChanged(R.id.register_last_name)
    public void onRegister_last_nameTextChanged() {
        mValidationUtil.validateRequired(registerLastNameCt, registerLastName);
    }

    @OnTextChanged(R.id.contest_age)
    public void onAgeTextChanged() {
        mValidationUtil.validateRequired(ageCt, contestAge);
    }

    /**
     * Phone and postal each run two checks on every change, the same pair saveClicked uses at
     * submit.
     */
    @OnTextChanged(R.id.contest_phone)
    public void onPhoneTextChanged() {
        mValidationUtil.validateRequired(phoneCt, contestPhone);
        mValidationUtil.validatePhone(phoneCt, contestPhone);
    }

    @OnTextChanged(R.id.contest_school)
    public void onSchoolTextChanged() {
        mValidationUtil.validateRequired(contestSchoolCt, contestSchool);
    }

    @OnTextChanged(R.id.school_address)
    public void onSchoolAddressTextChanged() {
        mValidationUtil.validateRequired(schoolAddressCt, schoolAddress);
    }

    @OnTextChanged(R.id.postal)
    public void onPostalTextChanged() {
        mValidationUtil.validateRequired(postalCt, postal);
        mValidationUtil.validatePostal(postalCt, postal);
    }

    @OnTextChanged(R.id.city)
    public void onCityTextChanged() {
        mValidationUtil.validateRequired(cityCt, city);
    }

    @OnTextChanged(R.id.word)
    public void onWordTextChanged() {
        mValidationUtil.validateRequired(textCt, word);
    }

    /**
     * This runs after the tap has toggled the box, so the check sees the new state.
     */
    @OnClick(R.id.contest_tos_checkbox)
    public void onContestTosCheckboxClick() {
        mValidationUtil.validateRequired(contestTosCheckbox);
    }

    /**
     * Funkcja sprawdza czy uzytkownik posiada uprawnienie do odczytu z karty pamieci urzadzenia
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        // Storage permission is only requested at run time from API level M (23). On older levels
        // it is granted at install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, which happens after an earlier
                // refusal, an explanation dialog comes first; otherwise the system prompt appears
                // directly. In both cases the answer arrives later through
                // onRequestPermissionsResult, so this returns false and the caller stops.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog(getString(R.string.dostep_do_zdjec), context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Funkcja pokazuje dialog z zapytaniem o udzielenie uprawnienia
     */
    public void showDialog(String msg, final Context context,
                           final String permission) {
        // The dialog has only a positive button and can be cancelled. Cancelling requests nothing,
        // so the photo flow ends until the user taps again.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(R.string.wymagane_uprawninia);
        alertBuilder.setMessage(msg + " " + getString(R.string.jest_wymagany));
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Funkcja wywolywana gdy uzytkownik odpowiada co do przyznania uprawnien
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A grant re-enters onContest_add_photo_buttonClicked, whose permission check now passes,
        // so the chooser dialog opens without another tap. Only the first result is read, because
        // a single permission is requested. An empty array, which the platform gives when the
        // request is interrupted, counts as a refusal and shows the toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onContest_add_photo_buttonClicked();
                } else {
                    Toast.makeText(this, R.string.brak_dostepu_do_plikow, Toast.LENGTH_SHORT).show();

                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    private void saveClicked() {
        // A visible progress view means a request is already in flight, so a second tap does
        // nothing.
        if (progress.isVisible()) {
            return;
        }
        clearError();

        // Each step puts the validator call to the left of && so that it always runs. With valid
        // on the left, one failed check would skip every later check and leave those errors
        // unshown. For example, an empty first name and a bad email still mark both fields, and
        // valid ends false.
        boolean valid = true;

        valid = mValidationUtil.validateRequired(registerFirstNameCt, registerFirstName)
                && valid;
        valid = mValidationUtil.validateRequired(registerLastNameCt, registerLastName)
                && valid;
        valid = mValidationUtil.validateRequired(ageCt, contestAge)
                && valid;
        valid = mValidationUtil.validateRequired(phoneCt, contestPhone)
                && valid;
        valid = mValidationUtil.validatePhone(phoneCt, contestPhone)
                && valid;
        valid = mValidationUtil.validateRequired(contestSchoolCt, contestSchool)
                && valid;
        valid = mValidationUtil.validateRequired(postalCt, postal)
                && valid;
        valid = mValidationUtil.validatePostal(postalCt, postal)
                && valid;
        valid = mValidationUtil.validateRequired(cityCt, city)
                && valid;
        valid = mValidationUtil.validateRequired(textCt, word)
                && valid;
        valid = mValidationUtil.validateRequired(schoolAddressCt, schoolAddress)
                && valid;
        valid = mValidationUtil.validateRequired(schoolNumberCt, schoolNumber)
                && valid;
        valid = mValidationUtil.validateRequired(contestTosCheckbox)
                && valid;
        valid = mValidationUtil.validateEmail(registerEmailCt, registerEmail)
                && valid;
        // The photo is checked apart from ValidationUtil. Without a photo, the banner asks for the
        // entry and nothing is sent.
        if (!imageSet) {
            setError(getString(R.string.wprowadz_prace_konkursowa));
            valid = false;
        }

        if (valid) {
            // Connectivity is checked before progress is shown, so a tap while offline only shows
            // the banner.
            if (RetrofitSiteService.isConnected(this)) {
                progress.show(R.string.progress_please_wait);

                // The file is streamed with the MIME type stored when it was picked: the
                // resolver's type for gallery images, or image/jpeg for camera shots. The part is
                // named knform[img] and carries the file's own name, such as tmp.jpg for a camera
                // shot.
                RequestBody surveyBody =
                        RequestBody.create(type, image);
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("knform[img]", image.getName(), surveyBody);
                // First and last name are sent joined by one space, and the province is the
                // spinner's selected item as text. The other fields are sent as ViewUtil.getText
                // returns them, in the order save declares.
                Call<Void> result = mContestService.save("konkursnastolatkipostaction",
                        ViewUtil.getText(registerFirstName)+" "+ViewUtil.getText(registerLastName),
                        ViewUtil.getText(contestSchool), ViewUtil.getText(schoolAddress),
                        ViewUtil.getText(registerEmail), ViewUtil.getText(contestAge),
                        ViewUtil.getText(contestPhone), province.getSelectedItem().toString(),
                        ViewUtil.getText(postal), ViewUtil.getText(city),
                        ViewUtil.getText(word), "1", ViewUtil.getText(schoolNumber), "1",
                        fileToUpload);

                // enqueue runs the request off the main thread, and Retrofit delivers both
                // callbacks on the main thread, so they can touch views. Both paths hide progress
                // first, which lets saveClicked run again.
                result.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        progress.hide();
                        // Only exactly 200 counts as success and closes the form. A 400 goes to
                        // the server's error list, and any other code, 201 included, shows the
                        // generic server error.
                        switch (response.code()) {
                            case 200:
                                Toast.makeText(getBaseContext(), getString(R.string.praca_dodana), Toast.LENGTH_SHORT).show();
                                onBackPressed();
                                break;
                            case 400:
                                badRequestHandler(response);
                                break;
                            default:
                                setError(getString(R.string.error_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Reached when the call itself fails, for example on a timeout. The
                        // exception's message appears in a toast rather than in the banner.
                        progress.hide();
                        Toast.makeText(getBaseContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                setError(getString(R.string.error_no_internet_connection));
            }
        }
    }

    /**
     * If the 400 body has no "errors" key, the banner is shown with empty text. A body that
     * cannot be read as such an object shows the generic server error.
     */
    private void badRequestHandler(Response response) {
        try {
            // The error body is read once as a string and parsed whole, and the banner then gets
            // whatever appendErrors writes from the errors array.
            JsonObject error = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();

            StringBuilder stringBuilder = new StringBuilder();

            if (error.has("errors")) {
                ValidationUtil.appendErrors(stringBuilder, error.getAsJsonArray("errors"));
            }

            setError(stringBuilder.toString());
        } catch (IOException | RuntimeException e) {
            setError(getString(R.string.error_server_error));
        }

    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column, so the image can be
     * opened as a File for upload. Only the first row is read. Null when the provider gives no row
     * or no path.
     */
    private static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            // The finally block closes the cursor on every exit: both null returns, and an
            // exception from getColumnIndexOrThrow when the provider has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Also hides the keyboard and progress, so every failure path, including those in the request
     * callbacks, leaves the form usable. The form then scrolls to its top.
     */
    private void setError(String message) {
        ViewUtil.hideSoftInput(this, getCurrentFocus());
        error.setText(message);
        error.setVisibility(View.VISIBLE);
        progress.hide();
        contestCt.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Only hides the banner; its old text stays until the next setError replaces it.
     */
    private void clearError() {
        ViewUtil.hideSoftInput(this, getCurrentFocus());
        error.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu, with its save item, appear.
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contest_activity, menu);
        return true;
    }

    @OnClick({R.id.contest_add_photo_button, R.id.textView_add_photo_button})
    public void onContest_add_photo_buttonClicked() {
        // Without the permission this returns at once. When access is granted, the permission
        // result calls back into this method.
        if (!checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.sposob_ladowania_zdjecia);

        alertDialog.setMessage(R.string.skad_zdjecie);

        // The positive button picks from the gallery and the negative one uses the camera. Both
        // results come back to onActivityResult under their request codes.
        alertDialog.setPositiveButton(R.string.z_galerii, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, GALLERY_REQUEST);
            }
        });

        alertDialog.setNegativeButton(R.string.z_aparatu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // With no output URI given, the camera returns only a small bitmap in the data
                // extra, which onActivityResult writes to a file.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera intent is started only when some app can handle it; otherwise the
                // button just closes the dialog.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                }
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GALLERY_REQUEST:
                // Any result other than RESULT_OK, such as a cancelled pick, keeps the earlier
                // photo.
                if (resultCode == RESULT_OK) {
                    // A pick that has no file path behind it cannot be uploaded, and the previous
                    // choice stays.
                    String path = getRealPathFromUri(getBaseContext(), data.getData());
                    if (path == null) {
                        Toast.makeText(getBaseContext(), R.string.brak_dostepu_do_plikow, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    imageSet = true;
                    selectedImage = data.getData();
                    image = new File(path);
                    // The MIME type comes from the content resolver for the picked URI, and it
                    // later becomes the type of the upload part.
                    this.type = MediaType.parse(getContentResolver().getType(selectedImage));
                    imagePreview.setVisibility(View.VISIBLE);
                    imagePreview.setImageURI(selectedImage);
                    Toast.makeText(getBaseContext(), R.string.zdjecie_wybrane, Toast.LENGTH_SHORT).show();
                }
                break;
            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Every camera shot goes to the same cache file. createNewFile returns false
                    // when the file already exists, which is ignored, and FileOutputStream then
                    // truncates it, so the newest shot replaces the last.
                    File tmpFile = new File(getBaseContext().getCacheDir(), "tmp.jpg");
                    try {
                        tmpFile.createNewFile();
                    } catch (IOException e) {
                        Toast.makeText(getBaseContext(), R.string.Bad_tmp_file, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                    OutputStream outStream;
                    try {
                        outStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
                    } catch (FileNotFoundException e) {
                        Toast.makeText(getBaseContext(), R.string.blad_kompresji, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Quality 100 is the highest JPEG setting.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    try {
                        // Closing flushes the buffered stream. The photo state is updated only
                        // after the close succeeds, so a failed write leaves imageSet and image as
                        // they were.
                        outStream.close();
                    } catch (IOException e) {
                        Toast.makeText(getBaseContext(), R.string.blad_kompresji, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageSet = true;
                    selectedImage = Uri.fromFile(tmpFile);
                    image = tmpFile;
                    // The type is fixed to image/jpeg because the bitmap was just written as JPEG.
                    this.type = MediaType.parse("image/jpeg");
                    imagePreview.setVisibility(View.VISIBLE);
                    imagePreview.setImageURI(selectedImage);
                    Toast.makeText(getBaseContext(), R.string.zdjecie_wybrane, Toast.LENGTH_SHORT).show();
                }
        }

    }

    /**
     * Lets the label toggle the box. setChecked does not run the checkbox's click listener, so
     * onContestTosCheckboxClick is not called from here; the terms are still checked at submit.
     */
    @OnClick(R.id.contestCheckboxLabel)
    public void onContestCheckboxLabelClicked() {
        if (contestTosCheckbox.isChecked()) {
            contestTosCheckbox.setChecked(false);
        } else {
            contestTosCheckbox.setChecked(true);
        }
    }

    @OnClick(R.id.contest_tos_on)
    public void onContestTosOnClicked() {

    }

    /**
     * Opens the contest page in whatever app handles ACTION_VIEW for that address.
     */
    @OnClick(R.id.contest_tos_www)
    public void onContestTosWwwClicked() {
        Intent contestWwwIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://teen-zone.example/strefa-dla-nastolatek/"));
        startActivity(contestWwwIntent);
    }

    /**
     * Takes the same path as the save menu item.
     */
    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        saveClicked();
    }
}

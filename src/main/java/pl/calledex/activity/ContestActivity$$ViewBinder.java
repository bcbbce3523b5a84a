/*
 * Attaches the contest form's views to a ContestActivity, routes their events to its handlers, and
 * later detaches the views. bind looks up each view by resource id in source through the finder,
 * casts it to the declared type of the target field, and stores it on the target. For views that
 * have a handler, bind also installs a click listener or a text watcher that calls that handler.
 * unbind sets back to null every field that bind assigned, in the same order. bind must run after
 * the layout holding these ids is in place, as ContestActivity does right after setContentView.
 */
package pl.calledex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

/**
 * The type parameter lets the same binder serve ContestActivity or a subclass. Fields and handlers
 * are reached directly on target, so they cannot be private.
 */
public class ContestActivity$$ViewBinder<T extends ContestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Work runs top to bottom, one view at a time, reusing the local view for each lookup. A missing
   * id or a view of the wrong class stops binding with an exception whose message carries the
   * description string, so a layout that drops or retypes any of these views fails here. Some
   * callbacks installed here read fields that are bound further down, such as registerEmailCt.
   * That works because the callbacks only run on later user input, after bind has finished.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every entry follows the same pattern: findRequiredView fetches the view, then castView
    // narrows it to the type of the field being assigned.
    view = finder.findRequiredView(source, R.id.imagePreview, "field 'imagePreview'");
    target.imagePreview = finder.castView(view, R.id.imagePreview, "field 'imagePreview'");
    // The description names both the field and the handler, because this view gets a field and a
    // click listener.
    view = finder.findRequiredView(source, R.id.contest_add_photo_button, "field 'contestAddPhotoButton' and method 'onContest_add_photo_buttonClicked'");
    target.contestAddPhotoButton = finder.castView(view, R.id.contest_add_photo_button, "field 'contestAddPhotoButton'");
    // DebouncingOnClickListener ignores further taps on any debounced view until a re-enable step,
    // posted after the first tap, has run on the main thread. This mainly stops two clicks from
    // landing in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContest_add_photo_buttonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
    view = finder.findRequiredView(source, R.id.register_first_name, "field 'registerFirstName' and method 'onRegister_first_nameTextChanged'");
    target.registerFirstName = finder.castView(view, R.id.register_first_name, "field 'registerFirstName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is forwarded. It fires on every change to the field, including text set
      // from code, so the required-field check reruns on each keystroke.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRegister_first_nameTextChanged();
      }

      // beforeTextChanged and afterTextChanged stay empty, because TextWatcher requires all three
      // methods.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_first_name_ct, "field 'registerFirstNameCt'");
    target.registerFirstNameCt = finder.castView(view, R.id.register_first_name_ct, "field 'registerFirstNameCt'");
    view = finder.findRequiredView(source, R.id.register_last_name, "field 'registerLastName' and method 'onRegister_last_nameTextChanged'");
    target.registerLastName = finder.castView(view, R.id.register_last_name, "field 'registerLastName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRegister_last_nameTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_last_name_ct, "field 'registerLastNameCt'");
    target.registerLastNameCt = finder.castView(view, R.id.register_last_name_ct, "field 'registerLastNameCt'");
    view = finder.findRequiredView(source, R.id.contest_name_ct, "field 'contestNameCt'");
    target.contestNameCt = finder.castView(view, R.id.contest_name_ct, "field 'contestNameCt'");
    // The email field feeds emailValidation, and its layout registerEmailCt is bound a few lines
    // below.
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'emailValidation'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Unlike the other watchers, this one passes the current text p0 through, to match the
        // CharSequence parameter of emailValidation.
        target.emailValidation(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_email_ct, "field 'registerEmailCt'");
    target.registerEmailCt = finder.castView(view, R.id.register_email_ct, "field 'registerEmailCt'");
    view = finder.findRequiredView(source, R.id.contest_age, "field 'contestAge' and method 'onAgeTextChanged'");
    target.contestAge = finder.castView(view, R.id.contest_age, "field 'contestAge'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAgeTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // Views bound with no listener, like these two, only receive a field assignment.
    view = finder.findRequiredView(source, R.id.age_ct, "field 'ageCt'");
    target.ageCt = finder.castView(view, R.id.age_ct, "field 'ageCt'");
    view = finder.findRequiredView(source, R.id.email_age_ct, "field 'emailAgeCt'");
    target.emailAgeCt = finder.castView(view, R.id.email_age_ct, "field 'emailAgeCt'");
    view = finder.findRequiredView(source, R.id.contest_school, "field 'contestSchool' and method 'onSchoolTextChanged'");
    target.contestSchool = finder.castView(view, R.id.contest_school, "field 'contestSchool'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSchoolTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.contest_school_ct, "field 'contestSchoolCt'");
    target.contestSchoolCt = finder.castView(view, R.id.contest_school_ct, "field 'contestSchoolCt'");
    view = finder.findRequiredView(source, R.id.school_address, "field 'schoolAddress' and method 'onSchoolAddressTextChanged'");
    target.schoolAddress = finder.castView(view, R.id.school_address, "field 'schoolAddress'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSchoolAddressTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.school_address_ct, "field 'schoolAddressCt'");
    target.schoolAddressCt = finder.castView(view, R.id.school_address_ct, "field 'schoolAddressCt'");
    view = finder.findRequiredView(source, R.id.postal, "field 'postal' and method 'onPostalTextChanged'");
    target.postal = finder.castView(view, R.id.postal, "field 'postal'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPostalTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.postal_ct, "field 'postalCt'");
    target.postalCt = finder.castView(view, R.id.postal_ct, "field 'postalCt'");
    view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'onCityTextChanged'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCityTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.city_ct, "field 'cityCt'");
    target.cityCt = finder.castView(view, R.id.city_ct, "field 'cityCt'");
    view = finder.findRequiredView(source, R.id.postal_city_ct, "field 'postalCityCt'");
    target.postalCityCt = finder.castView(view, R.id.postal_city_ct, "field 'postalCityCt'");
    view = finder.findRequiredView(source, R.id.word, "field 'word' and method 'onWordTextChanged'");
    target.word = finder.castView(view, R.id.word, "field 'word'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWordTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.text_ct, "field 'textCt'");
    target.textCt = finder.castView(view, R.id.text_ct, "field 'textCt'");
    // For a CheckBox, the click listener runs after the view has toggled its checked state, so
    // onContestTosCheckboxClick sees the new value.
    view = finder.findRequiredView(source, R.id.contest_tos_checkbox, "field 'contestTosCheckbox' and method 'onContestTosCheckboxClick'");
    target.contestTosCheckbox = finder.castView(view, R.id.contest_tos_checkbox, "field 'contestTosCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContestTosCheckboxClick();
      }
    });
    // The label gets its own handler, which flips the checkbox from code.
    view = finder.findRequiredView(source, R.id.contestCheckboxLabel, "field 'contestCheckboxLabel' and method 'onContestCheckboxLabelClicked'");
    target.contestCheckboxLabel = finder.castView(view, R.id.contestCheckboxLabel, "field 'contestCheckboxLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContestCheckboxLabelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.contest_tos_on, "field 'contestTosOn' and method 'onContestTosOnClicked'");
    target.contestTosOn = finder.castView(view, R.id.contest_tos_on, "field 'contestTosOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContestTosOnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.contest_tos_www, "field 'contestTosWww' and method 'onContestTosWwwClicked'");
    target.contestTosWww = finder.castView(view, R.id.contest_tos_www, "field 'contestTosWww'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContestTosWwwClicked();
      }
    });
    // sendButton and the save item in the activity's menu end up in the same submit path, through
    // onSendButtonClicked and saveClicked.
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClicked'");
    target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.contest_ct, "field 'contestCt'");
    target.contestCt = finder.castView(view, R.id.contest_ct, "field 'contestCt'");
    // progress is a Progress component. ContestActivity checks its visibility to refuse a second
    // submit while one is in flight.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    // The phone watcher runs onPhoneTextChanged, which checks both that the field is filled and
    // its format.
    view = finder.findRequiredView(source, R.id.contest_phone, "field 'contestPhone' and method 'onPhoneTextChanged'");
    target.contestPhone = finder.castView(view, R.id.contest_phone, "field 'contestPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.phone_ct, "field 'phoneCt'");
    target.phoneCt = finder.castView(view, R.id.phone_ct, "field 'phoneCt'");
    // The province spinner gets no listener; its selection is read only when the form is sent.
    view = finder.findRequiredView(source, R.id.province, "field 'province'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    // The watcher on the school number field calls onRegister_school_numberTextChanged, which runs
    // a required check on schoolNumberCt.
    view = finder.findRequiredView(source, R.id.school_number, "field 'schoolNumber' and method 'onRegister_school_numberTextChanged'");
    target.schoolNumber = finder.castView(view, R.id.school_number, "field 'schoolNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRegister_school_numberTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.school_number_ct, "field 'schoolNumberCt'");
    target.schoolNumberCt = finder.castView(view, R.id.school_number_ct, "field 'schoolNumberCt'");
    view = finder.findRequiredView(source, R.id.address_number_ct, "field 'addressNumberCt'");
    target.addressNumberCt = finder.castView(view, R.id.address_number_ct, "field 'addressNumberCt'");
    // A second view is bound to onContest_add_photo_buttonClicked, so tapping either the image or
    // its text starts the same photo flow.
    view = finder.findRequiredView(source, R.id.textView_add_photo_button, "field 'textViewAddPhotoButton' and method 'onContest_add_photo_buttonClicked'");
    target.textViewAddPhotoButton = finder.castView(view, R.id.textView_add_photo_button, "field 'textViewAddPhotoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContest_add_photo_buttonClicked();
      }
    });
  }

  /**
   * Clears all 38 fields that bind set, so the target no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.imagePreview = null;
    target.contestAddPhotoButton = null;
    target.error = null;
    target.registerFirstName = null;
    target.registerFirstNameCt = null;
    target.registerLastName = null;
    target.registerLastNameCt = null;
    target.contestNameCt = null;
    target.registerEmail = null;
    target.registerEmailCt = null;
    target.contestAge = null;
    target.ageCt = null;
    target.emailAgeCt = null;
    target.contestSchool = null;
    target.contestSchoolCt = null;
    target.schoolAddress = null;
    target.schoolAddressCt = null;
    target.postal = null;
    target.postalCt = null;
    target.city = null;
    target.cityCt = null;
    target.postalCityCt = null;
    target.word = null;
    target.textCt = null;
    target.contestTosCheckbox = null;
    target.contestCheckboxLabel = null;
    target.contestTosOn = null;
    target.contestTosWww = null;
    target.sendButton = null;
    target.contestCt = null;
    target.progress = null;
    target.contestPhone = null;
    target.phoneCt = null;
    target.province = null;
    target.schoolNumber = null;
    target.schoolNumberCt = null;
    target.addressNumberCt = null;
    target.textViewAddPhotoButton = null;
  }
}

/*
 * Provides the phone-number entry screen that starts phone registration or login. The number comes
 * from the phoneNumber extra or, when it has 11 or 14 characters, from PhoneNumberHelper's device
 * number. It is shown grouped as 3-4-4 with spaces, and a format watcher then handles later edits.
 * The submit listener reads the field, and another link opens the account-name registration
 * screen. Back actions go through returnToPrevious, which picks StartActivity or LoginActivity
 * from flag.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.PhoneNumberHelper;
import com.zensatra.sdk.utils.Util;

public class PhoneActivity extends BaseActivity
{
  static PhoneActivity instance;
  AccountService accountService;
  /**
   * Taken from extras, then replaced by the device number when that number has 11 or 14
   * characters.
   */
  private String phoneNumber;
  /**
   * Can become null when extras lack "flag". returnToPrevious then treats it like any value that
   * is not "StartActivity".
   */
  String flag = "";
  
  String isGuest = ""; 

  /**
   * The target is started with no extras. This activity then finishes.
   */
  private void openActivity(Class<?> cls)
  {
    Intent intent = new Intent();
    intent.setClass(this, cls);
    startActivity(intent);
    finish();
  }

  final void returnToPrevious()
  {
    Class<?> cls;
    // Only the exact value "StartActivity" goes back there. null, "", "GuestUserCenterActivity"
    // and any other value open LoginActivity, which then keeps its previous static flag because no
    // extras are sent.
    if ("StartActivity".equals(this.flag))
      cls = StartActivity.class;
    else
      cls = LoginActivity.class;
    openActivity(cls);
  }

  /**
   * Results are ignored, and super is not called.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    instance.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    String orientation = JZYXSDK.getInstance().getOrientation();
    if ("landscape".equals(orientation))
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      super.initWindow(savedInstanceState, 0.5F, 0.9F, Gravity.CENTER);
    }
    else
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      super.initWindow(savedInstanceState, 0.9F, 0.6F, Gravity.CENTER);
    }
    LayoutInflater inflater = getLayoutInflater();
    int layoutId = Util.getResourceId("jzyx_phone", "layout");

    View view = inflater.inflate(layoutId, null);
    setContentView(view);
    if ((instance != null) && (!instance.isFinishing()))
    {
      instance.finish();
    }
    this.accountService = new AccountService();
    // Assigned only after the previous live screen has been finished.
    this.instance = this;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      // With extras present, each of these three becomes null when its key is missing.
      this.flag = bundle.getString("flag");
      this.isGuest = bundle.getString("isGuest");
      this.phoneNumber = bundle.getString("phoneNumber");
    }
    int backButtonId = Util.getResourceId("jzyx_phone_window_back", "id");
    ImageButton backButton = (ImageButton)findViewById(backButtonId);
    if (backButton != null)
    {
      PhoneReturnClickListener returnClickListener = new PhoneReturnClickListener(this);
      backButton.setOnClickListener(returnClickListener);
    }
    int closeButtonId = Util.getResourceId("jzyx_phone_window_close", "id");
    ImageButton closeButton = (ImageButton)findViewById(closeButtonId);
    if (closeButton != null)
    {
      PhoneCancelClickListener cancelClickListener = new PhoneCancelClickListener(this);

      closeButton.setOnClickListener(cancelClickListener);
    }
    // This view id has the same name as the other-register layout, but it is looked up as an "id"
    // resource.
    int otherRegisterId = Util.getResourceId("jzyx_other_register", "id");
    TextView otherRegisterView = (TextView)findViewById(otherRegisterId);
    if (otherRegisterView != null)
    {
      PhoneRegisterClickListener registerClickListener = new PhoneRegisterClickListener(this);
      
      otherRegisterView.setOnClickListener(registerClickListener);
    }
    int phoneEditTextId = Util.getResourceId("jzyx_phone_et_phone", "id");
    EditText phoneEditText = (EditText)findViewById(phoneEditTextId);
    String phoneHint = phoneEditText.getHint().toString();
    SpannableString phoneHintSpannable = new SpannableString(phoneHint);
    AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(14, true);
    int phoneHintLength = phoneHintSpannable.length();
    phoneHintSpannable.setSpan(phoneHintSize, 0, phoneHintLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    phoneEditText.setHint(new SpannableString(phoneHintSpannable));

    
    PhoneNumberHelper phoneNumberHelper = new PhoneNumberHelper(this);
    String deviceNumber = phoneNumberHelper.getPhoneNumber();
    // The first check compares references. A null value also passes it and is then stopped by the
    // null check. Lengths other than 14 or 11 leave the number from extras in place.
    if ((deviceNumber != "") && (deviceNumber != null))
    {
      // 14 位时去掉前 3 位的国家区号
      if (deviceNumber.length() == 14)
      {
        // A 14-character value keeps its last 11 characters, for example "+8612345678901" becomes
        // "12345678901". The result is written to the debug log.
        String localNumber = deviceNumber.substring(3, deviceNumber.length());
        Util.logD("phoneStr:" + localNumber);
        this.phoneNumber = localNumber;
      }
      else if  (deviceNumber.length()==11)
      { 
        this.phoneNumber = deviceNumber;
      }
    }
    // A null number passes the reference check and is stopped by the null check, in which case the
    // field keeps an empty hint-only state.
    if ((this.phoneNumber != "") && (this.phoneNumber != null))
    {
      int length = this.phoneNumber.length();
      if (length > 0)
      {
        // 在第 3 位和第 7 位前插入空格
        String formatted = "";
        // Adds a space before the characters at index 3 and 7. "12345678901" becomes "123 4567
        // 8901", and a 2-character value such as "12" stays as it is.
        for (int i = 0; i < length; i++)
        {
          if (i == 3)
          {
            formatted = formatted + " " + this.phoneNumber.substring(i, i + 1);
          }
          else if (i == 7)
          {
            formatted = formatted + " " + this.phoneNumber.substring(i, i + 1);
          }
          else
          {
            formatted = formatted + this.phoneNumber.substring(i, i + 1);
          }
        }
        phoneEditText.setText(formatted);
      }
    }
    // The watcher is attached after the prefill, so setting the formatted text above does not
    // trigger it.
    PhoneNumberFormatWatcher formatWatcher = new PhoneNumberFormatWatcher(this, phoneEditText);
    phoneEditText.addTextChangedListener(formatWatcher);
    int nextButtonId = Util.getResourceId("jzyx_phone_btn_next", "id");
    Button nextButton = (Button)findViewById(nextButtonId);
    PhoneSubmitClickListener submitClickListener = new PhoneSubmitClickListener(this, phoneEditText);
    nextButton.setOnClickListener(submitClickListener);
  }

  @Override
  protected void onDestroy()
  {
    // This only delegates. The static instance is not cleared.
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key returns through returnToPrevious, then passes the event to super.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      returnToPrevious();
    return super.onKeyDown(keyCode, event);
  }
}

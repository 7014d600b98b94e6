package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.PhoneNumberHelper;
import com.zensatra.sdk.utils.Util;

/**
 * Phone-number entry screen. Its other_register view links to the other registration path.
 */
public class PhoneActivity extends BaseActivity
{
  static PhoneActivity instance;
  AccountService accountService;
  private String phoneNumber;
  String flag = "";
  
  String isGuest = ""; 

  private void openActivity(Class<?> cls)
  {
    Intent intent = new Intent();
    intent.setClass(this, cls);
    startActivity(intent);
    finish();
  }

  /**
   * A flag of "StartActivity" goes back to StartActivity. Any other flag, null included, goes to
   * LoginActivity.
   */
  final void returnToPrevious()
  {
    String str1 = "StartActivity";
    String str2 = this.flag;
    boolean b = str1.equals(str2);
    Class<?> cls;
    if (b)
      cls = StartActivity.class;
    else
      cls = LoginActivity.class;
    openActivity(cls);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    instance.finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    String str1 = JZYXSDK.getInstance().getOrientation();
    String str2 = "landscape";
    if (str2.equals(str1))
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      super.initWindow(paramBundle, 0.5F, 0.9F, 17);
    }
    else
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      super.initWindow(paramBundle, 0.9F, 0.6F, 17);
    }
    LayoutInflater localLayoutInflater = getLayoutInflater();
    int i = Util.getResourceId("jzyx_phone", "layout");

    ViewGroup localViewGroup = null;
    View localView1 = localLayoutInflater.inflate(i, localViewGroup);
    setContentView(localView1);
    // Finishes an earlier live copy before instance is reassigned.
    if ((instance != null) && (!instance.isFinishing()))
    {
      instance.finish();
    }
    AccountService localAccountService = new AccountService();
    this.accountService = localAccountService;
    this.instance = this;
    // With no extras, flag and isGuest stay "" and phoneNumber stays null.
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      this.flag = localBundle.getString("flag");
      this.isGuest = localBundle.getString("isGuest");
      this.phoneNumber = localBundle.getString("phoneNumber");
    }
    int j = Util.getResourceId("jzyx_phone_window_back", "id");
    ImageButton localImageButton1 = (ImageButton)findViewById(j);
    if (localImageButton1 != null)
    {
      PhoneReturnClickListener localPhoneReturnClickListener = new PhoneReturnClickListener(this);
      localImageButton1.setOnClickListener(localPhoneReturnClickListener);
    }
    int k = Util.getResourceId("jzyx_phone_window_close", "id");
    ImageButton localImageButton2 = (ImageButton)findViewById(k);
    if (localImageButton2 != null)
    {
      PhoneCancelClickListener localPhoneCancelClickListener = new PhoneCancelClickListener(this);

      localImageButton2.setOnClickListener(localPhoneCancelClickListener);
    }
    int m = Util.getResourceId("jzyx_other_register", "id");
    TextView localTextView = (TextView)findViewById(m);
    if (localTextView != null)
    {
      PhoneRegisterClickListener localPhoneRegisterClickListener = new PhoneRegisterClickListener(this);
      
      localTextView.setOnClickListener(localPhoneRegisterClickListener);
    }
    int n = Util.getResourceId("jzyx_phone_et_phone", "id");
    EditText localEditText1 = (EditText)findViewById(n);
    String str3 = localEditText1.getHint().toString();
    SpannableString localSpannableString1 = new SpannableString(str3);
    AbsoluteSizeSpan localAbsoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);
    int i1 = localSpannableString1.length();
    localSpannableString1.setSpan(localAbsoluteSizeSpan1, 0, i1, 33);
    SpannableString localSpannableString2 = new SpannableString(localSpannableString1);
    localEditText1.setHint(localSpannableString2);

    
    // A device number of exactly 14 or 11 characters overrides the phoneNumber extra. Any other
    // length leaves the extra's value in place.
    PhoneNumberHelper localPhoneNumberHelper = new PhoneNumberHelper(this);
    String str5 = localPhoneNumberHelper.getPhoneNumber();
    String str6 = "";
    if ((str5 != str6) && (str5 != null))
    {
      // 14 位时去掉前 3 位的国家区号
      if (str5.length() == 14)
      {
        int i4 = str5.length();
        String str8 = str5.substring(3, i4);
        Util.logD("phoneStr:" + str8);
        this.phoneNumber = str8;
      }
      else if  (str5.length()==11)
      { 
        this.phoneNumber = str5;
      }
    }
    String str7 = "";
    if ((this.phoneNumber != str7) && (this.phoneNumber != null))
    {
      int i5 = this.phoneNumber.length();
      if (i5 > 0)
      {
        // 在第 3 位和第 7 位前插入空格
        String localObject = "";
        // Spaces go before index 3 and index 7, so "12345678901" becomes "123 4567 8901". Shorter
        // input only gets the spaces it reaches: "12345" gives "123 45".
        for (int i6 = 0; i6 < i5; i6++)
        {
          if (i6 == 3)
          {
            localObject = localObject + " " + this.phoneNumber.substring(i6, i6 + 1);
          }
          else if (i6 == 7)
          {
            localObject = localObject + " " + this.phoneNumber.substring(i6, i6 + 1);
          }
          else
          {
            localObject = localObject + this.phoneNumber.substring(i6, i6 + 1);
          }
        }
        String str2s = localObject;
        localEditText1.setText(str2s);
      }
    }
    // The watcher is attached after the pre-fill, so it never sees the pre-filled text.
    PhoneNumberFormatWatcher localPhoneNumberFormatWatcher = new PhoneNumberFormatWatcher(this, localEditText1);
    localEditText1.addTextChangedListener(localPhoneNumberFormatWatcher);
    int i2 = Util.getResourceId("jzyx_phone_btn_next", "id");
    Button localButton = (Button)findViewById(i2);
    PhoneSubmitClickListener localPhoneSubmitClickListener = new PhoneSubmitClickListener(this, localEditText1);
    localButton.setOnClickListener(localPhoneSubmitClickListener);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. It returns through returnToPrevious, then passes the event to
    // super.
    if (paramInt == 4)
      returnToPrevious();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}

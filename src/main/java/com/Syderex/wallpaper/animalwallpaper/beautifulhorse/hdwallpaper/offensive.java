package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Countdown before an ad: shows "prabodh" for "collision" ms, then returns RESULT_OK. Leaving
 * earlier returns RESULT_CANCELED, and AdHelper drops the ad.
 */
public class offensive extends Activity implements Runnable {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText(getIntent().getStringExtra("prabodh"));
    setContentView(text);
    text.postDelayed(this, getIntent().getLongExtra("collision", 0));
  }

  @Override
  public void run() {
    if (!isFinishing()) {
      setResult(RESULT_OK);
      finish();
    }
  }
}

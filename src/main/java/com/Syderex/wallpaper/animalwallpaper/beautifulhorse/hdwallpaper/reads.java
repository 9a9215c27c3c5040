/*
 * Runs a screen of buttons whose labels and decision values all come from the "neighbour"
 * preferences file and a Gson-parsed percentage config stored under "layout". onCreate chooses
 * between a rating prompt and a plain message, preloads interstitial ads under the kaaliya and
 * petit keys through AdHelper, and wires three listeners to close, exit through an ad, or rate.
 * The "oxygen" preference is shared state: it is set to instrument on create, on destroy and after
 * each checked resume, and set to ability before an external link is opened. On every resume after
 * the first, onResume compares "oxygen" with known values and finishes the screen when none match.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class reads extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   
   // Reset so the first onResume after creation counts as 1 and skips the return check.
   resumeCount = 0;
   preset = new percentage();
   creditors = getSharedPreferences("neighbour", MODE_PRIVATE);
   instrument = creditors.getString("ravi", "");
   kaaliya = creditors.getString("steele", "");
   petit = creditors.getString("wisdom", "");
   bitter = creditors.getString("serv", "");
   brisbane = creditors.getString("aviation", "");
   ability = creditors.getString("ether", "");
   mosaic = creditors.getString("mongolia", "");
   obligated = creditors.getString("slack", "");   
   deepest = creditors.getString("shire", "");   
   informed = creditors.getString("suresh", "");
   pranjivan = "";
   aerospace = creditors.getString("dwijesh", "");
   funded = creditors.getString("book", "");
   refined = creditors.getString("treating", "");
   talks = creditors.getString("waterproof", "");
   predictive = creditors.getString("signatures", "");   
   elevation = creditors.getString("enclosure", "");   
   congrats = creditors.getString("store", "");
   calculate = creditors.getString("blessed", "");
   childrens = creditors.getString("react", "");
   formerly = creditors.getString("temptation", "");
   manson = creditors.getString("thrill", "");
   cosmic = creditors.getString("intensive", "");
   clearer = creditors.getString("hemp", "");
   // If the "aravan" string is missing, the "intensive" value is parsed instead; parseInt throws
   // NumberFormatException when the chosen string is empty or not numeric. The result is later
   // used as intent flags.
   abhinandana = Integer.parseInt(creditors.getString("aravan", cosmic));
   getSharedPreferences("neighbour", MODE_PRIVATE).edit().putString("oxygen", instrument).apply();   
   
   // The parsed config supplies the weighting31 and weighting32 ad rule strings and the ogden,
   // viewpoints and jagjeevan values used below.
   percentage presets = new Gson().fromJson(creditors.getString("layout", ""), percentage.class); 
   maharth =  creditors.getLong("ronak", 0);
	 credited = creditors.getLong("ceiling", 0 );
	 hush = creditors.getLong("voter", 0 );
	 mangesh = creditors.getLong("seem", 0 );								 
	 jatya =  creditors.getLong("arcadia", 0 );
	 // prevention mirrors "successful", which counts rate clicks, and accounting mirrors "diet",
	 // which counts layout collapses; both are also raised in memory when those happen.
	 prevention =  creditors.getLong("successful", 0 );
	 accounting =  creditors.getLong("diet", 0 );
   
   setContentView(R.layout.demo);
   
   honourable = findViewById(R.id.triple);
   honourable.setText(creditors.getString("trailer", ""));
   arrive = findViewById(R.id.portfolio);
   arrive.setText(creditors.getString("posture", ""));
   
   honourable.setOnClickListener(new RateListener(this));
   arrive.setOnClickListener(new ExitListener(this));
   
   Button buttons = findViewById(R.id.lump);   
   RatingBar rate = findViewById(R.id.nandi);
   // Hidden by default; only the rating-prompt branch shows it.
   rate.setVisibility(View.GONE);        
   buttons.setOnClickListener(new CloseListener(this));
   
	 // The AdRule constructor is given an empty string rather than null.
	 if(presets.weighting31==null) presets.weighting31="";  
   AdHelper.init(this);
   AdRule rule = new AdRule(presets.weighting31);           
   boolean adAllowed=false;
   // An ad may preload for kaaliya only if all five tests pass: impressions and clicks are under
   // the rule limits, no rate click is stored, "meth" is true, and shouldShowAd agrees given
   // nextAfter, nth and maxAds. For example, with maxImpressions 3 and 3 impressions recorded,
   // adAllowed stays false.
   if((AdHelper.getImpressionCount(this, kaaliya)<rule.maxImpressions)&&(AdHelper.getClickCount(this, kaaliya)<rule.maxClicks)&&(creditors.getLong("successful", 0)<1)&&
   		(creditors.getBoolean("meth", false))&&
   		(AdHelper.shouldShowAd(this, kaaliya,
   				rule.nextAfter, rule.nth,
   				rule.maxAds)))
   	adAllowed=true;
   
   // The rating prompt needs no mosaic impression, no preloaded ad, no rate click and fewer than
   // five collapses; otherwise the "trophy" text is shown.
   if((AdHelper.getImpressionCount(this, mosaic)==0)&&(!adAllowed)&&(prevention<1)&&(accounting<5)) {
     ((TextView) findViewById(R.id.opted)).setText(creditors.getString("lenses", ""));
  
     rate.setVisibility(View.VISIBLE);
     // presets is replaced by a fresh parse, so weighting32 needs its null check again.
     presets = new Gson().fromJson(creditors.getString("layout", ""), percentage.class); 
     
   	 if(presets.weighting32==null) presets.weighting32="";  
   
     // Because && binds tighter than ||, this reads as (first three tests) || (hush+mangesh > 15
     // && maharth+credited > 1). For example, hush 10, mangesh 6 and maharth+credited 2 collapse
     // the layout whatever "meth" or viewpoints hold.
     if(((!creditors.getBoolean("meth", false))||
    		 (AdHelper.getImpressionCount(this, mosaic)==0))&&(maharth+credited>(presets.ogden))&&
    				( presets.viewpoints.equals(clearer))
    				|| ((hush+mangesh>15)&&((maharth+credited)>1))) {
       	// Collapsing hides the portfolio button and centres the triple (rate) button in its place.
       	Button source = findViewById(R.id.portfolio);
       	source.setVisibility(View.GONE);
       	Button centred = findViewById(R.id.triple);
       	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centred.getLayoutParams();
       	// Passing 0 removes the right-alignment rule. Passing RelativeLayout.TRUE centres the
       	// one remaining button.
       	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
       	params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
       	centred.setLayoutParams(params);
		// The stored "diet" count and the local accounting value rise together, so after five
		// collapses the accounting < 5 test stops this branch from running.
		editor = creditors.edit();							 	   
	   editor.putLong("diet", creditors.getLong("diet", 0) + 1);
	   editor.apply();
	   creditors = getSharedPreferences("neighbour", MODE_PRIVATE);
     accounting = accounting + 1;															
     }
    }
    else {
			((TextView) findViewById(R.id.opted)).setText(creditors.getString("trophy", ""));
    }
    ((TextView) findViewById(R.id.commenting)).setText(creditors.getString("localities", ""));
    ((TextView) findViewById(R.id.vajra)).setText(creditors.getString("waterfront", ""));
   
    // This only preloads the ad; it is shown through AdHelper.
    if(adAllowed) {
      AdHelper.setAdType(rule.network);
      AdHelper.loadAd(rule.adId, this, rule.timeoutInMS, kaaliya);
    }
   
    if(presets.weighting32==null) presets.weighting32="";  
    // The second rule, for the petit key, leaves out shouldShowAd at preload; ExitListener checks
    // it when the button is clicked.
    rule = new AdRule(presets.weighting32);
   	
  	if((AdHelper.getImpressionCount(this, petit)<rule.maxImpressions)&&(AdHelper.getClickCount(this, petit)<rule.maxClicks)&&(creditors.getLong("successful", 0)<1)&&
	  	 		(creditors.getBoolean("meth", false)))
  	{
  	  	AdHelper.setAdType(rule.network);
  	  	AdHelper.loadAdWithKey(rule.adId, this, petit);                
  	}   
  }
  
  @Override
  protected void onDestroy() {
  
  // Restores the marker so the next instance starts from the instrument value.
  getSharedPreferences("neighbour", MODE_PRIVATE).edit().putString("oxygen", instrument).apply();   
    
  super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume after onCreate makes this 1; only later resumes, i.e. returns to the
    // screen, are checked.
    resumeCount=resumeCount+1;
    boolean confirmed = false;
    if (resumeCount > 1) {
    	
    	if (resumeCount > 1) {
        	// The screen stays when "oxygen" equals bitter or instrument, or equals brisbane while
        	// AdHelper's last event is kaaliya. Any other value, such as ability set before an
        	// external link, leaves confirmed false.
        	if(getSharedPreferences("neighbour", MODE_PRIVATE).getString("oxygen", "").equals(bitter)) confirmed=true; 
        	else
        	if(getSharedPreferences("neighbour", MODE_PRIVATE).getString("oxygen", "").equals(brisbane)) {
        		if(AdHelper.lastEventName.equals(kaaliya)) confirmed=true; 
        		else if(AdHelper.lastEventName.equals(petit));            		
        	}
        	else
        	if(getSharedPreferences("neighbour", MODE_PRIVATE).getString("oxygen", "").equals(instrument)) confirmed=true; 
        	
        }
        
        if(confirmed) {		
        	// On a confirmed return the petit ad is refreshed: a ready ad under another key is
        	// destroyed and replaced, and if none is ready a new one is loaded.
        	percentage presets = new Gson().fromJson(creditors.getString("layout", ""), percentage.class);
        	if(presets.weighting32==null) presets.weighting32="";  
      		AdRule rule = new AdRule(presets.weighting32);
      		
        	if((AdHelper.getImpressionCount(this, petit)<rule.maxImpressions)&&(AdHelper.getClickCount(this, petit)<rule.maxClicks)&&(creditors.getLong("successful", 0)<1)&& 
        		(creditors.getBoolean("meth", false))) 
        		{	
        			if(AdHelper.isAdReady(this)) {
        				if(!AdHelper.currentAdKeyLast.equals(petit)) {
        					AdHelper.destroyAd(this);
        					AdHelper.setAdType(rule.network);
        			  		AdHelper.loadAdWithKey(rule.adId, this, petit);
        				}
        			}
        			else {
        		 		AdHelper.setAdType(rule.network);
        		  		AdHelper.loadAdWithKey(rule.adId, this, petit);
        			}
        				
        		}
          }
        
        // Both paths reset the marker to instrument, so each return is judged from a known value;
        // an unconfirmed return also closes the screen.
        if(confirmed==false) {
      	  getSharedPreferences("neighbour", MODE_PRIVATE).edit().putString("oxygen", instrument).apply();
      	  finish();
        }
        else {
    	  getSharedPreferences("neighbour", MODE_PRIVATE).edit().putString("oxygen", instrument).apply();  
        }
        
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Passes every activity result to AdHelper and handles none here.
    AdHelper.handleActivityResult(requestCode, resultCode, data); 
  }
  private InterstitialAd basistha;
  /**
   * Counts resumes since onCreate; compared with 1 in onResume.
   */
  long resumeCount;
  percentage preset;
  SharedPreferences creditors;
  SharedPreferences.Editor editor;
  int abhinandana;
  String  bitter, brisbane, ability, kaaliya, petit,
  mosaic, manson, cosmic, clearer, congrats, instrument, obligated, deepest, calculate, informed, formerly, childrens, aerospace, refined, talks, predictive, elevation, pranjivan, funded;
  Button honourable,arrive;
  long maharth, credited, hush, mangesh, jatya, prevention, accounting;

  /**
   * Closes the screen directly, with no ad.
   */
  class CloseListener implements View.OnClickListener {
  	reads lottery;
  	
  	CloseListener(reads lottery) {
  		this.lottery = lottery;
  	}
  	
  	@Override
  	public void onClick(View arg0) {
  		lottery.finish();
  	}
  	
  }  

  /**
   * Exit shows the petit ad only when its limits, the no-rate-click and "meth" tests, and
   * shouldShowAd all allow it and an ad is ready; otherwise it just finishes.
   */
  class ExitListener implements View.OnClickListener {
  	reads lottery;
  	
  	ExitListener(reads lottery) {
  		this.lottery = lottery;
  	}
  	
  	@Override
  	public void onClick(View arg0) {
  		percentage presets = new Gson().fromJson(creditors.getString("layout", ""), percentage.class);
  		if(presets.weighting32==null) presets.weighting32="";  
  		AdRule rule = new AdRule(presets.weighting32);
  		
  		if((AdHelper.getImpressionCount(lottery, petit)<rule.maxImpressions)&&(AdHelper.getClickCount(lottery, petit)<rule.maxClicks)&&(creditors.getLong("successful", 0)<1)&&
  				(creditors.getBoolean("meth", false))&&
  				(AdHelper.shouldShowAd(lottery, petit,
  						rule.nextAfter, rule.nth,
  						rule.maxAds))) {
  			if(AdHelper.isAdReady(lottery)) {
  				AdHelper.showAd(lottery, rule.timeoutInMS, petit);
  			}
  			else {
  				lottery.finish();
  			}
  		}
  		else {
  			lottery.finish();
  		}
  	}
  	
  }
  
	class RateListener implements View.OnClickListener {
		reads adhesion;
    /**
     * Parsed once, when the listener is built in onCreate, so later changes to "layout" are not
     * seen by this listener.
     */
    percentage pilots = new Gson().fromJson(creditors.getString("layout", ""), percentage.class);
    RateListener(reads adhesion) { 
    	this.adhesion = adhesion;
    }
    @Override
	  public void onClick(View w) {
  	// Uses the rating-prompt test without the ad check. After the store page opens, the stored and
  	// local rate-click counts rise, so later clicks take the other branches.
  	if((AdHelper.getImpressionCount(adhesion, mosaic)==0)&&(prevention<1)&&(accounting<5)) {
  		
		try {
	  	String appName = adhesion.getPackageName();    
	    openAppPage(adhesion, appName);   	
			editor = adhesion.creditors.edit();
			editor.putLong("successful", adhesion.creditors.getLong("successful", 0) + 1);
			editor.apply();
			creditors = getSharedPreferences("neighbour", MODE_PRIVATE);
			prevention = prevention + 1;
	  	
  		} catch (android.content.ActivityNotFoundException unknownfound) {
			adhesion.finish();
		}
  	}
  	else
  	if(((((maharth+credited)%2)==0)&&pilots.jagjeevan.toLowerCase().equals(obligated))||(pilots.jagjeevan.toLowerCase().equals(deepest))) {

      // The URI is the formerly prefix joined to the stored "cruel" value, and it is launched with
      // the flags parsed into abhinandana.
      String apc = formerly+adhesion.creditors.getString("cruel", "");			
	    Uri develop = Uri.parse(apc);
	    Intent contentway = new Intent (Intent.ACTION_VIEW, develop);
	    contentway.addFlags(abhinandana);
	 	try {
      // Set before launching, so on return onResume finishes the screen unless ability equals one
      // of the accepted marker values.
      getSharedPreferences("neighbour", MODE_PRIVATE).edit().putString("oxygen", ability).apply();
	 		adhesion.startActivity(contentway);
		} catch (android.content.ActivityNotFoundException unknownfound) {
			adhesion.finish();
      }
  	}
  	else
    adhesion.startActivity(new Intent(adhesion, flashes.class));    	  	
    }   
  }

/**
 * Looks for an activity from the package named by informed that handles calculate+appNm and
 * launches it explicitly as a new, reset, clear-top task. If none is found, it sends a plain view
 * intent built from childrens+appNm, which may throw ActivityNotFoundException to the caller.
 */
public void openAppPage(Context m, String appNm)
{
		boolean alltrue = false;
 	  	
		Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(calculate + appNm));                     
		PackageManager infoold = m.getPackageManager();
		List<ResolveInfo> kitten = infoold.queryIntentActivities(intent, 0);
		
		for (ResolveInfo onestar : kitten) {
			if(onestar.activityInfo.applicationInfo.packageName.equals(informed)) {
				ActivityInfo active = onestar.activityInfo;
				ComponentName compo = new ComponentName(active.applicationInfo.packageName, active.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(compo);
				m.startActivity(intent);
				alltrue = true;
				break;
			}
		}
		
  if(!alltrue) {
	  String schememe = childrens + appNm;
	  Uri verbal = Uri.parse(schememe);
	  Intent threadedrun = new Intent(Intent.ACTION_VIEW, verbal);
 	  m.startActivity(threadedrun);
  	} 
}

}

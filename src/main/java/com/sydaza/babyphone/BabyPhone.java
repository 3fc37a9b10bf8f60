/*
 * Hosts a cocos2d-x game inside an Android activity and offers static JNI_ helpers that show an
 * interstitial ad, report an analytics screen, open store pages or a rating dialog, and restore
 * full screen. onCreate has to run before any helper: it stores the activity in the static me and
 * currentContext fields, creates the shared static tracker, loads the banner and interstitial ads,
 * and registers a settings observer. Immersive full-screen flags are applied in four places:
 * onCreate, focus regain, settings changes and JNI_fullScreen, each only on API levels at or above
 * _MIN_SDK_INMERSIVE.
 */
package com.sydaza.babyphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

import java.util.Locale;

public class BabyPhone extends Cocos2dxActivity{

	/**
	 * Looked up from the inflated layout in onCreate, not built by onCreateView.
	 */
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	private Cocos2dxHandler mHandler;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private SettingsContentObserver mSettingsContentObserver;
	
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The static helpers reach the activity only through me, so they need this assignment to
        // have run first.
        me = this;
        currentContext = this; 
        
        // mTracker is static and outlives a recreated activity, so the null check keeps one
        // tracker per process.
        if (mTracker==null){
				mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);  	
        }   
        // Sends an app-view hit on every creation, under whatever screen name the tracker last
        // had.
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        
        mHandler = new Cocos2dxHandler(this);
        
        Cocos2dxHelper.init(this, this);
        
        setContentView(R.layout.activity_main);
    	
    	mGLSurfaceView = findViewById(R.id.game_gl_surfaceview);
        // Requests an OpenGL ES 2.0 context, which GLSurfaceView needs before a renderer is
        // attached.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setCocos2dxRenderer( new Cocos2dxRenderer());
        
        //Admob
        // _____ Banner _________________
        AdView adBanner = this.findViewById(R.id.adView);
        // One request object is shared by the banner and the interstitial loads below.
        AdRequest adRequest =new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adBanner.loadAd(adRequest);  	
        // _____ Interstitial _________________
        interstitialWin = new InterstitialAd(this);
        interstitialWin.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        // The interstitial is loaded here, and JNI_displayInterstitial shows it only once this
        // load has finished.
        interstitialWin.loadAd(adRequest);
        	
        if(Build.VERSION.SDK_INT >= _MIN_SDK_INMERSIVE)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    	
        // The Handler is created on the main thread, so onChange is delivered there and can touch
        // the window.
        mSettingsContentObserver = new SettingsContentObserver( new Handler() );
        // Passing true for descendants means a change to any system setting, not only the root
        // URI, triggers the observer.
        this.getApplicationContext().getContentResolver().registerContentObserver( android.provider.Settings.System.CONTENT_URI, true, mSettingsContentObserver );
        
}

    @Override
    protected void onDestroy() {
        // The observer is registered on the application context, so it is unregistered with this activity.
        this.getApplicationContext().getContentResolver().unregisterContentObserver( mSettingsContentObserver );
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
      Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
      // Asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
      glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
      return glSurfaceView;
    }
    
    //Mark - Admob
   static void JNI_displayInterstitial(){
    	// Showing an ad must happen on the UI thread, so the check and show are posted there.
    	me.runOnUiThread(new Runnable() {
        	@Override
  			public void run() {
        		// If the ad has not finished loading, the request is simply dropped with nothing
        		// shown.
        		if (interstitialWin.isLoaded()) {
        			interstitialWin.show();
        		}
        	}
    	});
  	
    }   
    
    //Mark - Prepare Analytics screen
    static void JNI_analyticReport(int PANTALLA){
    	String pantalla=null;
    	switch(PANTALLA){
	    	case 0:
	    		pantalla = "";
	    		break;
	    
    	}  	
	    // Sets the screen name first so that the hit sent next is recorded under it.
	    mTracker.setScreenName(pantalla);
	    mTracker.send(new HitBuilders.AppViewBuilder().build());	      	
    
    }
    
    
  	//MARK: - Prepara url & rater
   static void JNI_openUrl(int TIPO){
		// Dialogs and startActivity need the UI thread, so the whole body runs there.
		me.runOnUiThread(new Runnable() {
	    	@Override
				public void run() {
	    		
	    		String titulo="";
	    		String mensaje="";
	    		String yes="";
	    		String no="";
	    		
	    		// Chooses text by language-code prefix, checked in order; for example a device set
	    		// to pt gets the Portuguese strings, and any language not listed, such as en,
	    		// falls to the English else branch.
	    		if (Locale.getDefault().getLanguage().startsWith("es")){//spanish
	    			titulo = "Por favor, califique esta aplicación";
	    			mensaje = "Su opinión es importante, le importaría calificar esta aplicación?";
	    			yes = "Si, puntuar";
	    			no ="No, gracias";
	    		}
	    		else if (Locale.getDefault().getLanguage().startsWith("ca")){//catalan
	    			titulo = "Si us plau, qualifiqui aquesta aplicació";
	    			mensaje = "La seva opinió és important, li importaria qualificar aquesta aplicació?";
	    			yes = "Si, puntuar";
	    			no ="No, gràcies";
	    		}
	    		else if (Locale.getDefault().getLanguage().startsWith("fr")){//french
	    			titulo = "Notez cette application";
	    			mensaje = "Votre opinion est importante, souhaiteriez-vous noter cette application?";
	    			yes = "Oui!";
	    			no ="Non";
	    		}
	    		else if (Locale.getDefault().getLanguage().startsWith("de")){//german
	    			titulo = "Bewerten Sie diese Anwendung";
	    			mensaje = "Ihre Meinung ist uns wichtig, daher bitten wir Sie, diese App zu bewerten.";
	    			yes = "Bewerten ";
	    			no ="Nein";
	    		}
	    		else if (Locale.getDefault().getLanguage().startsWith("it")){//italian
	    			titulo = "Vota questa applicazione ";
	    			mensaje = "La sua opinione è importante, le dispiace dare un giudizio all applicazione?";				
	    			yes = "Bene" ;
	    			no = "Non";
	    		}
	    		else if (Locale.getDefault().getLanguage().startsWith("pt")){//portuguese
	    			titulo = "Avalie este aplicativo";
	    			mensaje = "A sua opinião é importante, você se importaria de qualificar esse aplicativo?";
	    			yes = "Qualificar";
	    			no ="Não";
	    		}	
	    		else if (Locale.getDefault().getLanguage().startsWith("ru")){//russian
	    			titulo = "Оцените, пожалуйста, эту заявку";
	    			mensaje = "Ваши взгляды очень важны для нас, хотели бы вы, чтобы оценить эту заявку?";
	    			yes = "Да, скорость";
	    			no ="Нет, спасибо";
	    		}else{
	    			titulo = "Please, rate this application";
	    			mensaje = "Your views are important to us, would you like to rate this application?";
	    			yes = "Yes, rate";
	    			no ="No, thanks";
	    		}
	    		
	    		//Find other apps
	        	if(TIPO==1){
	        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	        		marketIntent.setData(Uri.parse(URL_MARKET_SYDAZA));
	        		me.startActivity(marketIntent);
	        	}
	        	
	        	//Rate our game
	        	if(TIPO==2){
	        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	        		marketIntent.setData(Uri.parse(URL_MARKET_GAME));
	        		me.startActivity(marketIntent);
	        	}
	        	//Ask for rate our aplication
	        	else if (TIPO==3){
	        		new AlertDialog.Builder(me)
			        .setTitle(titulo)
			        .setMessage(mensaje)
					.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
				        		// Reports the accept choice before leaving for the store page.
				        		JNI_analyticReport(32);
				        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				        		marketIntent.setData(Uri.parse(URL_MARKET_GAME));
				        		me.startActivity(marketIntent); 
			            }
					})
					.setNegativeButton(no, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            	JNI_analyticReport(33);
			            	// Closes the dialog without opening the store.
			            	dialog.cancel();
			            }
					}).show();	        		
	        	}	 
	    	}
	  });	
	} 
    
   //Full Screen mode
   static void JNI_fullScreen(){
	   me.runOnUiThread( new Runnable() {
         @Override
         public void run() {
               // Same flag set as onCreate, reapplied on demand on the UI thread.
               if(Build.VERSION.SDK_INT >= _MIN_SDK_INMERSIVE)
                     me.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);    
         } 
   } ); 
   }
   
   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode only when focus comes back, for example after a dialog or the
        // rating prompt closes.
        if(hasFocus && Build.VERSION.SDK_INT >= _MIN_SDK_INMERSIVE)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
    /**
     * Non-static inner class so onChange can call the enclosing activity's getWindow.
     */
    public class SettingsContentObserver extends ContentObserver {
        public SettingsContentObserver( Handler handler ) {
            super( handler );
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Keeps the default behaviour for changes the observer triggers itself.
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange( boolean selfChange ) {
              super.onChange( selfChange );
              // Reapplies the full-screen flags after any system setting changes.
              if(Build.VERSION.SDK_INT >= _MIN_SDK_INMERSIVE)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
   
    
    //variables
    public static int _MIN_SDK_INMERSIVE = Build.VERSION_CODES.KITKAT;   
    
    //contexts
    static Context currentContext;
    /**
     * Set in onCreate; every JNI_ helper dereferences it, so none may be called before the
     * activity is created.
     */
    static Activity me;
     
   //admob
    static InterstitialAd interstitialWin;
    
    //tracker
    static Tracker mTracker;
    
    //links
    static final String URL_MARKET_SYDAZA="market://search?q=pub:kidsedugames";
    static final String URL_MARKET_GAME="market://details?id=com.kidsedugames.phoneforkids";    
      
    
    static {
        // Runs when the class is initialised, so the native library is loaded before any instance
        // exists.
        System.loadLibrary("cocos2dcpp");
    }

   
}

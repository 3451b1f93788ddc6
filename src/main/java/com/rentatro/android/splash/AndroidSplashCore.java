/*
 * Runs one splash ad rotation for an AndroidSplash and relays adapter events to the outer
 * listener. startRotate calls loadRation, which asks the RationManager for the next ration and
 * posts a RationTask to the splash handler; when none is available it reports an error followed by
 * a close. buildAndRequestAdapter creates an adapter for a ration, finishes the newest registered
 * one, registers this core as its listeners and calls handle(). Failures schedule a new rotation
 * on a Timer, and successes trigger impression and click counting. Counting methods write the
 * application, network and type values into one shared AdsCount before starting a worker thread.
 */
package com.rentatro.android.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.RationManager;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.listener.AndroidCoreListener;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;

/**
 * Implements both listener interfaces so adapters can report through either one, and forwards to
 * its own listener.
 */
public class AndroidSplashCore implements AndroidCoreListener, AndroidSplashListener {

	  /**
	   * Set the advertising container
	   */

	  AndroidSplash splash;

	  /**
	   * Timer used to request the next ad after a failure
	   */
	  private Timer timer;

	  /**
	   * Key of the most recently requested adapter
	   */
	  String adapterKey;

	  /**
	   * Map key of the adapter whose request last succeeded; onSplashSucceed uses it to find the
	   * ration for the impression count.
	   */
	  private String lastSucceedKey;

	  /**
	   * Index value passed when the rotation starts
	   */
	  private int rationIndex = 1;

	  private RationManager rationManager;

	  /**
	   * Listener receiving the splash callbacks, including errors
	   */
	  private AndroidSplashListener listener;

	  /**
	   * Insertion order lets buildAndRequestAdapter find the newest adapter by walking to the last
	   * key. Values are weak, so an entry's adapter can be collected and get() can return null.
	   */
	  LinkedHashMap<String, WeakReference<AndroidAdapter>> adapterMap;

	  /**
	   * Whether the click of the current ad has already been reported
	   */
	  private boolean clickReported = false;

	  /**
	   * Shared by all count methods; each one overwrites its fields before starting its thread.
	   */
	  AdsCount adsCount;

	  public AndroidSplashCore(AndroidSplash splash, AndroidSplashListener listener) {
	    // Get the container lay
	    this.splash = splash;

	    this.listener = listener;

	    rationManager = new RationManager(splash.getAndroidConfigCenter());
	    // Needs the splash's activity reference to be set already; get() can still return null if
	    // the activity was collected.
	    adsCount = new AdsCount(splash.getActivityReference().get());
	    adapterMap = new LinkedHashMap<String, WeakReference<AndroidAdapter>>();
	  }

	  /**
	   * Worked case: startRotate passes the field value 1, so isIndex is true; any other argument
	   * makes it false before getNextRation is called.
	   */
	  void loadRation(int rationIndex) {
	    Ration ration = null;

	    if (rationManager != null) {
	      // whether for the current ration
	      boolean isIndex = rationIndex == this.rationIndex;

	      if (rationManager.hasValidRations()) {

	        try {
	          // An exception here leaves ration null. That is handled like an empty result: a
	          // block count for the current adapter, then an error and a close.
	          ration = rationManager.getNextRation(isIndex);
	        } catch (Exception e) {
	          L.e("AdsMOGO SDK", "full core getNextRation err:" + e);
	        }

	        L.i("AdsMOGO SDK", "private void core ration -->" + ration);

	        // The ration is not requested here; RationTask is posted so that it runs on the splash
	        // handler's thread.
	        if (ration != null) {
	          // There is ration, then try to switch to the new ration
	          splash.handler.post(new RationTask(this, ration));
	        } else {
	          // No ration: report the block count and notify the failure
	          L.e("AdsMOGO SDK", "adsmogosplashcore ration is null");
	          // send block count
	          if (splash != null) {
	            Context context = splash.getActivityReference().get();
	            // Before any adapter is built, adapterKey is null, the lookup finds nothing and no
	            // block count is sent.
	            WeakReference<AndroidAdapter> weakAdapter = adapterMap.get(adapterKey);
	            if (weakAdapter != null) {
	              AndroidAdapter adapter = weakAdapter.get();

	              if (adapter != null && adapter.getRation() != null && context != null) {
	                countBlock(context, adapter.getRation());
	              }
	            }
	          }
	          // Callback request failure API
	          if (null != listener) {
	            // In every failure path the error comes before the close, so a listener sees the
	            // reason first.
	            listener.onSplashError("Gets the configuration failed msg : ration is null");
	            listener.onSplashClose();
	          }
	        }
	      } else {
	        L.e("AdsMOGO SDK", "splash Sum of ration weights is 0 - no ads to be shown");
	        // Callback request failure API
	        if (null != listener) {
	          listener.onSplashError("Gets the configuration failed msg : no ads");
	          listener.onSplashClose();
	        }
	      }

	    } else {
	      L.e("AdsMOGO SDK", "splash core rationManager is null");
	      // Callback request failure API
	      if (null != listener) {
	        listener.onSplashError("Gets the configuration failed msg : rationManager is null");
	        listener.onSplashClose();
	      }
	    }

	  }

	  /**
	   * Builds the adapter for the given ration, finishes the previous adapter
	   * and requests the ad
	   * @param ration ration to request
	   */
	  void buildAndRequestAdapter(Ration ration) {
	    L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
	    AndroidAdapter adapter = AdsHelper.createAdapter(splash, ration.clone(), false);
	    if (adapter != null) {
	      if (adsCount == null) {
	        adsCount = new AdsCount(splash.getActivityReference().get());
	      }
	      // Only these six ration types get the shared AdsCount. The same type list decides in
	      // requestAdSuccess whether the impression count is skipped, so the two lists must stay
	      // in step.
	      if (9 == ration.type || 27 == ration.type || 45 == ration.type || 48 == ration.type || 54 == ration.type
	          || ration.type == 2000) {
	        adapter.setAdCount(adsCount);
	      }
	      L.d_developer("AdsMOGO SDK",
	          String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key, ration.nid,
	          ration.type, ration.name));
	      // Finish the most recently added adapter
	      if (adapterMap != null && adapterMap.size() > 0) {
	        // Walks the whole key set to reach the last inserted key, which belongs to the adapter
	        // built most recently; that adapter is finished before the new one is added.
	        Iterator<String> iterator = adapterMap.keySet().iterator();
	        String lastKey = null;
	        while (iterator.hasNext()) {
	          lastKey = iterator.next();
	        }
	        if (!TextUtils.isEmpty(lastKey)) {
	          AndroidAdapter lastAdapter = adapterMap.get(lastKey).get();
	          if (lastAdapter != null) {
	            lastAdapter.finish();
	          }
	        }
	      }
	      // The adapter's toString() is its map key; adapterKey then marks it as current for block
	      // counts and success tracking.
	      adapterKey = adapter.toString();
	      WeakReference<AndroidAdapter> weakAdapter = new WeakReference<AndroidAdapter>(adapter);
	      adapterMap.put(adapterKey, weakAdapter);
	      // All three registrations happen before handle(), so callbacks the adapter raises during
	      // handle() already reach this core.
	      adapter.setAndroidCoreListener(this);
	      adapter.setAndroidSplashListener(this);
	      adapter.setAndroidSplashCore(this);
	      adapter.handle();
	      Context context = splash != null ? splash.getActivityReference().get() : null;
	      if (ration == null) {
	        L.e("AdsMOGO SDK", "Shlash send Exrequest ration is null ");
	      } else {
	        L.i("AdsMOGO SDK", "Shlash send Exrequest type:" + ration.type);
	        try {
	          adsCount.setAid(splash.configCenter.getAppid());
	          adsCount.setNid(ration.nid);
	          adsCount.setType(ration.type + "");
	          // The count runs on a new thread; the AdsCount fields above are set before it
	          // starts.
	          new Thread(new ExrequestCountTask(this, context)).start();
	        } catch (Exception e) {
	          L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
	        }
	      }
	    } else {
	      L.d_developer("AdsMOGO SDK", "Request Adapter is null");
	      // A null adapter is treated like a failed request, which schedules another rotation
	      // through requestAdFail.
	      requestAdFail(null);
	    }
	  }

	  private void countBlock(Context context, Ration ration) {

	    if (ration == null) {
	      L.e("AdsMOGO SDK", "Shlash send countBlk ration is null ");
	      return;
	    } else {
	      L.i("AdsMOGO SDK", "Shlash send countBlk type:" + ration.type);
	    }

	    try {
	      adsCount.setAid(splash.configCenter.getAppid());
	      adsCount.setNid(ration.nid);
	      adsCount.setType(ration.type + "");

	      new Thread(new BlkCountTask(this, context)).start();
	    } catch (Exception e) {
	      L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
	    }

	  }

	  @Override
	  public void ErrorPlayEnd() {
	    L.d("AdsMOGO SDK", "ErrorPlayEnd");

	    try {
	      if (splash != null) {
	        WeakReference<AndroidAdapter> weakAdapter = adapterMap.get(adapterKey);
	        Context context = splash.getActivityReference().get();
	        // A missing map entry or a collected adapter throws here; the exception is logged and
	        // the close below is still sent.
	        countBlock(context, weakAdapter.get().getRation());
	      }
	    } catch (Exception e) {
	      L.d("AdsMOGO SDK", "ErrorPlayEnd Exception :" + e.getMessage());
	    }
	    if (listener != null) {
	      listener.onSplashClose();
	    }
	  }

	  /**
	   * Starts the ad rotation
	   */
	  public final void startRotate() {
	    L.d_developer("AdsMOGO SDK", "core startRotate");

	    try {
	      loadRation(rationIndex);
	    } catch (Exception e) {
	      L.e("AdsMOGO SDK", "splash Core core err:" + e);
	    }

	  }

	  /**
	   * Sends the impression count after the ad was displayed successfully
	   * @param context context
	   * @param ration ration of the displayed ad
	   */
	  public final void countImpression(final Context context, Ration ration) {

	    if (ration == null) {
	      L.e("AdsMOGO SDK", "Shlash send Exmet ration is null ");
	      return;
	    } else {
	      L.i("AdsMOGO SDK", "Shlash send Exmet type:" + ration.type);
	    }

	    try {
	      adsCount.setAid(splash.getAndroidConfigCenter().getAppid());
	      adsCount.setNid(ration.nid);
	      adsCount.setType(ration.type + "");

	      new Thread(new ImpCountTask(this, context)).start();
	    } catch (Exception e) {
	      L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
	    }

	  }

	  /**
	   * Called when an ad was loaded successfully; records the current adapter
	   * and notifies the listener
	   * 
	   * @param adsRelativeLayout ViewGroup
	   * @param adType Advertising Type
	   */
	  @Override
	  public void requestAdSuccess(final ViewGroup adsRelativeLayout, int adType) {
	    // Resetting the flag lets countClick report the first click on this new ad.
	    clickReported = false;
	    lastSucceedKey = adapterKey;

	    // For the six listed types, the listener is told directly and no impression is counted.
	    // Other types go through onSplashSucceed, which counts the impression for the adapter
	    // under lastSucceedKey and then notifies the listener.
	    if (9 == adType || 27 == adType || 45 == adType|| 48 == adType || 54 == adType || 2000 == adType) {
	      L.e("AdsMOGO SDK", "mogo");
	      if (listener != null) {
	        listener.onSplashSucceed();
	      }
	    } else {
	      onSplashSucceed();
	    }
	  }

	  @Override
	  public void requestAdSuccess(final ViewGroup adsRelativeLayout, int adType, int nid, int type) {
	  }

	  /**
	   * Notifies the listener of a click and reports the first click of the current ad
	   * @param ration ration of the clicked ad
	   */
	  public void countClick(Ration ration) {

	    // Every click reaches onSplashRealClickAd. Only the first click since the last success
	    // reaches onSplashClickAd and starts the count task. Example: three clicks give three
	    // real-click calls and one click call.
	    if (listener != null) {
	      listener.onSplashRealClickAd(ration.name);
	    }

	    if (!clickReported) {
	      clickReported = true;
	      if (listener != null) {
	        listener.onSplashClickAd(ration.name);
	      }
	      if (splash != null) {
	        Context context = splash.getActivityReference().get();
	        new Thread(new RationContextTask(this, ration, context)).start();
	      }
	    }
	  }

	 

	  /**
	   * Send ClickCount
	   * @param ration ration of the clicked ad
	   * @param context context
	   */
	  public final void sendClickCount(Ration ration, Context context) {
	    if (ration == null) {
	      L.e("AdsMOGO SDK", "Shlash send CountClick ration is null ");
	      return;
	    }
	    try {
	      adsCount.setAid(splash.getAndroidConfigCenter().getAppid());
	      adsCount.setNid(ration.nid);
	      adsCount.setType(ration.type + "");
	      // Click counts also carry the ration's tag; impression and block counts do not set it.
	      adsCount.setActionTag(ration.tag);
	      new Thread(new ClickCountTask(this, context)).start();
	    } catch (Exception e) {
	      L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
	    }
	  }

	  /**
	   * Sets the listener receiving the splash callbacks
	   * @param listener listener
	   */
	  public final void setListener(AndroidSplashListener listener) {
	    this.listener = listener;
	  }

	  public final AndroidSplashListener getListener() {
	    return listener;
	  }

	  @Override
	  public void requestAdFail(ViewGroup parent) {
	    // Cancelling the previous Timer drops any retry still pending. The new task runs with zero
	    // delay on the Timer's own thread, not on the handler's thread.
	    if (timer != null) {
	      timer.cancel();
	    }
	    timer = new Timer();
	    timer.schedule(new RotateTimerTask(this, 0), 0);
	  }

	  @Override
	  public void onSplashClose() {
	    if (listener != null) {
	      listener.onSplashClose();
	    }
	  }

	  @Override
	  public void onSplashSucceed() {
	    // lastSucceedKey is null until a request succeeds; until then only the listener is
	    // notified and no impression is counted.
	    if (lastSucceedKey != null) {
	      WeakReference<AndroidAdapter> weakAdapter = adapterMap.get(lastSucceedKey);
	      Context context = null;
	      if (splash != null) {
	        context = splash.getActivityReference().get();
	      }
	      if (weakAdapter != null && weakAdapter.get() != null) {
	        countImpression(context, weakAdapter.get().getRation());
	      }
	    }
	    if (listener != null) {
	      listener.onSplashSucceed();
	    }
	  }

	  @Override
	  public void onSplashError(String error) {
	    if (listener != null) {
	      listener.onSplashError(error);
	    }
	  }

	@Override
	public void onSplashClickAd(String adName) {
		if (listener != null) {
			listener.onSplashClickAd(adName);
		}
	}

	@Override
	public void onSplashRealClickAd(String adName) {
		if (listener != null) {
			listener.onSplashRealClickAd(adName);
		}
	}

	/**
	 * The end of playback reaches the listener as a close.
	 */
	@Override
	public void playEnd() {
		if (listener != null) {
			listener.onSplashClose();
		}
	}
	}

/*
 * Controls screen mirroring from the sending app, keeping capture size, frame rate, the projection
 * and the active cast in CastState static fields. Constructing an instance starts
 * ScreenCastService and registers a MirrorEventReceiver. openRecord then takes one of two paths.
 * On the projection path, prepareMirror launches the screen-capture consent screen and the host
 * Activity must forward its result to onActivityResult, which creates the MediaProjection and
 * broadcasts startmirror; otherwise startMirror broadcasts startmirror only on a rooted device.
 * stopMirror releases the cast and projection, and closeRecord also unregisters the receiver and
 * stops the service, with failures reaching mirrorCallback when set, else a connectfail broadcast.
 */
package com.hpplay.mirr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.hpplay.auth.KeyVerifier;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.link.HpplayLinkControl;
import com.hpplay.link.LinkSession;
import com.hpplay.mirr.capability.MirrorCapability;
import com.hpplay.mirr.mirr.ScreenCastService;

public class ScreenMirror {
    private BroadcastReceiver eventReceiver = null;
    private Context context;
    private Intent serviceIntent;

    /**
     * Starts the service with whatever size and frame rate CastState already holds.
     */
    public ScreenMirror() {
    	startCastService();
    }
    public ScreenMirror(int width, int height, int frameRate) {
    	// Returns before starting anything if there is no link context or current session, or if
    	// any argument is zero; context then stays null. Negative values pass this check but are
    	// not stored, so a width of -1 keeps the earlier CastState.width.
    	if(HpplayLinkControl.getInstance().getContext()==null||LinkSession.getInstance().getCurrent()==null||width==0||height==0||frameRate==0) {
    		return;
    	}
    	context = HpplayLinkControl.getInstance().getContext();
     	if(frameRate>0)
     		CastState.frameRate = frameRate;
    	if(width>0)
     	    CastState.width = width;
    	if(height>0)
     	    CastState.height = height;
    	startCastService();
    }

    @SuppressLint("NewApi")
	public synchronized void openRecord(Activity activity, CastDeviceInfo cdi, MirrorStateCallback mirrorCallBack) {
    	// The state is set before the null checks, so it changes even when the call returns early.
    	CastState.setState(2);
        if (activity == null) {
            return;
        }
        CastLog.debug("HappyCast", "-------openRecord----1-------");
        if (cdi == null) {
            return;
        }
        CastLog.debug("HappyCast", "-------openRecord----2-------");
        CastState.mirrorCallback = mirrorCallBack;
        // A verification failure is only printed, and mirroring still proceeds.
        try {
        	KeyVerifier.verify("mirr",
 				null,
 				HpplayLinkControl.getInstance().getCastDeviceInfo().getTvMac(), 
 				HpplayLinkControl.getInstance().getCastDeviceInfo().getHpplayLinkName(),
 				null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        CastLog.debug("HappyCast", "-------openRecord-----------");
        try {
            // When CastState reports projection support, the consent-screen path is used;
            // otherwise the root-only path is tried.
            if(CastState.isProjectionSupported()) {
            	prepareMirror(activity, CastState.frameRate, CastState.width, CastState.height);
            }else{
            	startMirror(CastState.frameRate, CastState.width, CastState.height);
            }
        } catch (Exception e) {
        	CastLog.error("HappyCast", e.toString());
        }
    }


    @Override
    protected void finalize() throws Throwable {
    	try {
            if (eventReceiver != null) {
            	context.unregisterReceiver(eventReceiver);
            	eventReceiver = null;
            }
        } catch (Exception e) {
        }
    };

    /**
     * Stops mirroring first, then releases the receiver and service. When startCastService never
     * ran, both fields are null, so context is not touched.
     */
    public synchronized void closeRecord() {
    	stopMirror();
        
        if (eventReceiver != null) {
        	context.unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        if(serviceIntent!=null) {
        	context.stopService(serviceIntent);
        	serviceIntent = null;
        }
        CastLog.debug("HappyCast","~~~~~~~~~~~closeRecord~~~~~~~~~~~~"+(HpplayLinkControl.getInstance().getContext()==null));
    	
    }
    /**
     * 停止镜像
     */
    public synchronized void stopMirror() {
    	CastState.mirroring = false;
    	CastLog.debug("HappyCast",(CastState.mediaProjection!=null)+"~~~~~~~~~~~castStopMirror~~~~~~~~~~~~"+(CastState.screenCast==null));
    	if (CastState.screenCast != null) {
            CastState.screenCast.stopCasting();
            CastState.screenCast = null;
        }
        if (CastState.mediaProjection != null) {
        	CastState.mediaProjection.stop();
        	CastState.mediaProjection = null;
        }
        // Releases the key taken by verify in openRecord and sets the state to -1, then waits 100
        // ms before returning to the caller.
        KeyVerifier.release("mirr");
        CastState.setState(-1);
        try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    @SuppressLint("InlinedApi")
    private void prepareMirror(Activity activity,int frameRate, int width, int height) {
    	if(HpplayLinkControl.getInstance().getCastDeviceInfo()==null) {
    		return;
    	}
    	if(frameRate>0)
     		CastState.frameRate = frameRate;
    	if(width>0)
     	    CastState.width = width;
    	if(height>0)
     	    CastState.height = height;
    	if(CastState.mirrorCallback!=null) {
    		CastState.mirrorCallback.onMirrorStarting();
    	}
    	try {
            // Any earlier cast and projection are stopped so that the consent result builds a
            // fresh projection.
            if (CastState.screenCast != null) {
                CastState.screenCast.stopCasting();
                CastLog.debug("HappyCast", "---prepareMirror---quitCast");
                CastState.screenCast = null;
            }

            if (CastState.mediaProjection != null) {
            	CastState.mediaProjection.stop();
            	CastState.mediaProjection = null;
            }

            CastLog.debug("HappyCast", "Util.screencast is null " + (CastState.screenCast == null));
            if (CastState.screenCast == null) {
            	// The manager is fetched once and kept in CastState, where onActivityResult reads
            	// it.
            	if(CastState.projectionManager == null) {
            		CastState.projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            	}
            	// Request code 1 must match the check in onActivityResult.
            	activity.startActivityForResult(
            			CastState.projectionManager.createScreenCaptureIntent(), 1);
            }
        } catch (Exception e) {
			// Same reporting as reportMirrorFailed, plus an error log.
			if(HpplayLinkControl.getInstance().getHpplayWindowPlayCallBack()!=null)
            HpplayLinkControl.getInstance().getHpplayWindowPlayCallBack().onIsPlaySuccess(false);
            CastLog.error("------------------","------CONNECTFAIL------------"+e.toString());
          	if(CastState.mirrorCallback==null) {
        		CastState.sendBroadcast("com.hpplaysdk.happycast.connectfail");
        	}else{
        		CastState.mirrorCallback.onMirrorFailed();
        	}
        }
    }
    private void startMirror(int frameRate, int width, int height) {
    	if(HpplayLinkControl.getInstance().getCastDeviceInfo()==null) {
    		return;
    	}
    	// Values are stored unchecked, so zero or negative arguments overwrite the settings.
    	CastState.frameRate = frameRate;
    	CastState.width = width;
    	CastState.height = height;
	    int sdkVersion=Build.VERSION.SDK_INT;
	
    	
    	CastLog.info("HappyCast","StartMirror4 ------"+sdkVersion);
    	
		// Root mirroring needs both a rooted device and API 19 or later; for example, a rooted API
		// 18 device reports failure.
		if(MirrorCapability.isRooted() && sdkVersion >= Build.VERSION_CODES.KITKAT){
			
			
			CastLog.info("HappyCast","StartMirror4 rooted");
			CastState.rootMirror = true;
			CastState.sendBroadcast("com.hpplaysdk.happycast.startmirror");
	        if(CastState.mirrorCallback!=null) {
	        	CastState.mirrorCallback.onMirrorStarting();
	        }
		}else{
			CastLog.info("HappyCast","StartMirror4 no rooted");
			reportMirrorFailed();
		}
    }

    /**
     * Tells the window-play callback false when one is set, then notifies mirrorCallback if
     * present, or otherwise broadcasts connectfail, never both.
     */
    private static void reportMirrorFailed() {
        if(HpplayLinkControl.getInstance().getHpplayWindowPlayCallBack()!=null)
        HpplayLinkControl.getInstance().getHpplayWindowPlayCallBack().onIsPlaySuccess(false);
        if(CastState.mirrorCallback==null) {
            CastState.sendBroadcast("com.hpplaysdk.happycast.connectfail");
        }else{
            CastState.mirrorCallback.onMirrorFailed();
        }
    }

    /**
     * Must be called from the host Activity's onActivityResult after prepareMirror. A cancelled
     * consent screen gives a result code other than RESULT_OK and is reported as a failure.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CastLog.debug("HappyCast", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        if (requestCode != 1 ||
                resultCode != Activity.RESULT_OK) {
            CastLog.error("HappyCast", "Unknown request code: " + requestCode);
            reportMirrorFailed();
            return;
        }
        // projectionManager was set by prepareMirror before the consent screen opened.
        CastState.mediaProjection = CastState.projectionManager.getMediaProjection(resultCode, data);
        CastState.sendBroadcast("com.hpplaysdk.happycast.startmirror");
        if(CastState.mirrorCallback!=null) {
        	CastState.mirrorCallback.onMirrorStarting();
        }
    }
    private void startCastService() {
        // While a cast is active, no second service or receiver is set up, leaving context,
        // eventReceiver and serviceIntent null.
        if (CastState.screenCast != null) {
            return;
        } 
        if(HpplayLinkControl.getInstance().getContext()==null) {
        	return;
        }
         	context = HpplayLinkControl.getInstance().getContext();
        	eventReceiver = new MirrorEventReceiver(this);
            initDeviceInfo();

    	try {
            // Exceptions from this unregister attempt are ignored.
            if (eventReceiver != null) {
            	context.unregisterReceiver(eventReceiver);
            }
        } catch (Exception e) {
        }
    	serviceIntent = new Intent();
    	serviceIntent.setClass(context,
    			ScreenCastService.class);
        context.startService(serviceIntent);
        try {    
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hpplaysdk.happycast.connectoccupy");
            filter.addAction("com.hpplaysdk.happycast.forbidden");
            filter.addAction("com.hpplaysdk.happycast.disconnectdevice");
            // If registration throws, closeRecord stops mirroring and the service started above.
            context.registerReceiver(eventReceiver, filter);
            CastLog.debug("HappyCast","~~~~~~~~~~~messageEvtReceiver~~~~~~~~~~~~"+(HpplayLinkControl.getInstance().getContext()==null));
        } catch (Exception e) {
        	CastLog.debug("HappyCast","~~~~~~~~~~~e~~~~~~~~~~~~"+(HpplayLinkControl.getInstance().getContext()==null));
        	closeRecord();
        }
       
    }

    private void initDeviceInfo() {

       
    	try {
    		CastLog.debug("HappyCast","~~~~~~~~~~~~~~~~~~~~~~~"+(HpplayLinkControl.getInstance().getContext()==null));
    		// Without a network, deviceId and deviceName keep whatever values CastState already
    		// has.
    		CastState.init();
        	if(!CastState.isNetworkAvailable(context)) {
                return;
        	}
			// Colons are removed from the MAC, so AA:BB:CC:DD:EE:FF becomes 0xAABBCCDDEEFF.
			CastState.deviceId = "0x"+CastState.getMacAddress().replace(":", "");
			CastState.deviceName = Build.MANUFACTURER +" "+ Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}

package com.belviren.midas.uifocus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belviren.core.internal.associatedservice.UiFocusManager;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.logging.Logger;

public class UiFocusUtil
{
	private static final Logger log = Logger.getLogger(UiFocusUtil.class);

	/**
	 * This state is static and shared. A focus callback acts only while its listener is still the
	 * current smListener, so clearing or replacing it silences older listeners.
	 */
	public static UiFocusManager.OnUiFocusChangeListener smListener = null;
	public static boolean associatedService = false;



	/**
	 * Request UI focus and prepare to handle callback.
	 */
	public static boolean onForegrounded(Context context, boolean associatedService,
			Intent createFallbackIntent)
	{
		log.debug("onForegrounded()");

		// Associated-service mode records the flag and never requests focus. The flag is set here
		// and in each branch that requests focus, so the fallback branch keeps its earlier value.
		if (associatedService)
		{
			UiFocusUtil.associatedService = associatedService;
			return false;
		}

		if (context instanceof Activity)
		{
			Intent intent = ((Activity) context).getIntent();
			// A voice-command launch requests focus even if a remote app holds it.
			if ( (intent != null) && (Intent.ACTION_VOICE_COMMAND.equals(intent.getAction())) )
			{
				// Launched by a voice command: take UI focus directly.
				smListener = new OnUiFocusChangeListenerImpl(context);
				UiFocusUtil.associatedService = associatedService;
				UiFocusManager.getInstance().requestUiFocus(smListener);

				return true;
			}
		}

		// The result is true only when this app made a focus request.
		if (UiFocusManager.getInstance().remoteHasUiFocus())
		{
			// Another app holds the UI focus, so show the fallback screen.
			UiFocusUtil.showUiFocusScreen(context, createFallbackIntent);
			return false;
		}
		else
		{
			// Request focus for this app.
			smListener = new OnUiFocusChangeListenerImpl(context);
			UiFocusUtil.associatedService = associatedService;
			UiFocusManager.getInstance().requestUiFocus(smListener);

			return true;            
		}
	}



	public static void onBackgrounded(boolean associatedService)
	{
		log.debug("onBackgrounded()");
		if (associatedService == false)
		{
			// Focus is abandoned only if this side registered a listener. Clearing smListener
			// first makes any later callback from that listener a no-op.
			if (smListener != null)
			{
				smListener = null;
				// dereg the UI focus listener
				UiFocusManager.getInstance().abandonUiFocus();
			}
		}
	}

	private static void showUiFocusScreen(Context context, Intent createFallbackIntent)
	{
		log.debug("showUiFocusScreen()");

		// Cleared before abandoning, so the listener ignores the focus-lost callback this may
		// trigger.
		smListener = null;
		DialogFlow.getInstance().cancelDialog();
		// dereg the UI focus listener
		UiFocusManager.getInstance().abandonUiFocus();

		context.startActivity(createFallbackIntent);
	}

	private static class OnUiFocusChangeListenerImpl implements UiFocusManager.OnUiFocusChangeListener
	{
		private Context mContext;

		OnUiFocusChangeListenerImpl(Context context)
		{
			mContext = context;
		}

		@Override
		public void onUiFocusChange(int gainedOrLost)
		{
			if ( (smListener == this) && (!associatedService) )
			{
				switch (gainedOrLost)
				{
					// 0: UI focus lost
					case 0:
						docLostMyUiFocus(mContext);
						break;
					default:
						break;
				}
			}
		}

		/**
		 * The context must be an Activity. Any other Context throws ClassCastException here.
		 */
		private void docLostMyUiFocus(Context context)
		{
			((Activity) context).finishAffinity();
		}
	}
}

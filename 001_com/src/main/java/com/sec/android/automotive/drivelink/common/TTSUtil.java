/*
 * Speaks prompts through the core manager's dialog flow and maps recognizer error messages to
 * display text. Both promptTTS variants act only when the VAC_CLIENT_DM feature is on, and each
 * cancels the scheduled phrase spotter before speaking, so speech never runs while spotting is
 * scheduled.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.IAudioPlaybackService;

public class TTSUtil
{
	public static void promptTTS( String mMessage )
	{
		if( DLFeatures.isTrue( "VAC_CLIENT_DM" ) )
		{
			// Cancel Phrase Spotter
			Log.d( "DLPhraseSpotter", "[stop] : TTSUtil - promptTTS()" );
			SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
			CoreManager.dialogFlow().tts( mMessage );
		}
	}

	public static void promptTTS( String mMessage, IAudioPlaybackService.AudioPlaybackListener mAudioListener )
	{
		if( DLFeatures.isTrue( "VAC_CLIENT_DM" ) )
		{
			// Cancel Phrase Spotter
			Log.d( "DLPhraseSpotter", "[stop] : TTSUtil - promptTTS() - listener" );
			SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

			// Tells the UI updater that speech is about to play before the message and listener go
			// to the dialog flow.
			DLAppUiUpdater.getInstance().setTTSWillPlay( true );
			CoreManager.dialogFlow().tts( mMessage, mAudioListener );
		}
	}

	public static CharSequence convertTTSText( Context context, String ttsText )
	{
		// ttsText must not be null. Comparisons ignore case: any of reco_error_0 to reco_error_8
		// or reco_error_10 becomes reco_error_text, car_not_supported becomes
		// car_not_supported_text, and any other text is returned unchanged.
		String text = ttsText;
		if( (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_0 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_1 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_2 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_3 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_4 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_5 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_6 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_7 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_8 ) ))
		        || (ttsText.equalsIgnoreCase( context.getString( R.string.reco_error_10 ) )) )
		{
			text = context.getString( R.string.reco_error_text );
		}
		else if( ttsText.equalsIgnoreCase( context.getString( R.string.car_not_supported ) ) )
		{
			text = context.getString( R.string.car_not_supported_text );
		}
		return text;
	}
}

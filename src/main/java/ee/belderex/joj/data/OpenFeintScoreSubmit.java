/*
 * Score submission callback that ignores success and logs any failure message under the "Error"
 * tag.
 */
package ee.belderex.joj.data;

import android.util.Log;

import com.openfeint.api.resource.Score;

public class OpenFeintScoreSubmit  extends Score.SubmitToCB {

	/**
	 * overridden callbacks
	 */
	@Override
	public void onSuccess(final boolean newHighScore) {}
	
	@Override
	public void onFailure(final String exceptionMessage)  { 
		Log.e("Error", "error submiting highscore: " + exceptionMessage);
	}
}

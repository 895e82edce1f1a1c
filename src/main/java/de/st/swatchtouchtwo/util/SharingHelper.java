package de.st.swatchtouchtwo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.ResultSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helper class to share images and using the watch background as backdrop
 * for the content of the given {@code contentView}.
 */
public class SharingHelper {

	/**
	 * Shares a given image from the View.
	 *
	 * @param context the {@link Context} for the operation.
	 * @param watchPreset the watch specific preset image, used as Background.
	 * @param contentView the {@link View} to create a drawing cache from.
	 */
	public static void shareImage(final Context context, int watchPreset, View contentView) {
		// Decoding, compositing and file writing run on the io scheduler. Results come back on the
		// main thread, where the Toast and startActivity have to run.
		SharingProvider.shareImage(context, watchPreset, contentView)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Uri>(context) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// The Toast is shown only when a context was given.
				if (context != null)
					Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(Uri uri) {
				super.onNext(uri);
				startIntent(context, uri);
			}
		});
	}

	private static void startIntent(Context context, Uri uri) {
		// Sends the file Uri as EXTRA_STREAM with a generic image type, inside a chooser titled
		// with the share string.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/*");
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.shareYourStatsButton)));
	}

}

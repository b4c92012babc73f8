/*
 * Opens the tutorial video URL held in Constant in an external viewer. onCreate builds the views,
 * then either hands the URL off and closes itself, or, if the URL is empty, shows a toast and
 * stays open with its back control and title.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solsavo.scm_mobile.R;

public class VideoViewerActivity extends Activity
{

	private VideoView videoView;
	private TextView tv_back, tv_modulename;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_viewer);

		initViews();

		try
		{

				// If no app can open the URL, the ActivityNotFoundException from startActivity
				// lands in the catch and leaves this screen open, since finish is then never
				// reached.
				if (!Constant.VIDEO_TUTORIAL_URL.equalsIgnoreCase(""))
				{
					playVideo(Constant.VIDEO_TUTORIAL_URL);					
				}
				else 
				{
					Toast.makeText(getApplication(), "No Video URL to Playback..",
							Toast.LENGTH_SHORT).show();					
				}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void initViews()
	{
		videoView = (VideoView) findViewById(R.id.video_view);

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		tv_modulename.setText(Constant.VIDEO_TUTORIAL_TAG);

	}

	/**
	 * Passes the URL to whatever app handles ACTION_VIEW for it, then finishes, so backing out of
	 * the player skips this screen.
	 */
	private void playVideo(String vUrl)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vUrl));
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

}

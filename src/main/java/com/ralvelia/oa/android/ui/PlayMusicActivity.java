/*
 * Plays the audio file named by the filePath extra as soon as the content view is built. The
 * screen shows the total length, a progress bar moved by a timer every 10 ms, a chronometer of
 * time played, and a volume bar for the music stream. The play button toggles between pause and
 * resume, switching the audio mode between normal and in-call. finish() stops the timer, releases
 * the player and restores normal mode. When opened with from=5, a delete button, after
 * confirmation, returns RESULT_OK with the caller's position and delete=true.
 */
package com.ralvelia.oa.android.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayMusicActivity extends BaseActivity {

	private View view;
	private Chronometer mChronometer;
	private TextView mTv_duration;
	private SeekBar mSb_progress;
	private SeekBar mSb_sound;
	private Button mBtn_play;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Starts true because playback begins in newContentView.
	 */
	private boolean isPlaying = true;
	/**
	 * True while the user drags the progress bar, so the timer does not pull the thumb back under
	 * the finger.
	 */
	private boolean isChanging = false;
	private MediaPlayer player;
	private String filePath;
	private AudioManager am;
	/**
	 * Milliseconds already played when the chronometer stopped. onRecordStart sets the base back
	 * by this amount, so after a pause at 4000 ms the display resumes from 0:04.
	 */
	private long recordingTime = 0;
	private int from = 0;

	public void onRecordStart() {
		mChronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
		mChronometer.start();
	}

	public void onRecordPause() {
		mChronometer.stop();
		recordingTime = SystemClock.elapsedRealtime() - mChronometer.getBase();
	}

	public void onRecordStop() {
		recordingTime = 0;
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.stop();
	}

	private View.OnClickListener myClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonUtil.commonConfirmDialog(PlayMusicActivity.this, "您确定要删除?", new CommonUtil.ConfirmListener() {

				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra("position", getIntent().getIntExtra("position", -1));
					data.putExtra("delete", true);
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getIntExtra("from", 0);
		if (from == 5) { // 删除动作
			View v = getLayoutInflater().inflate(R.layout.header_right_button, null);
			this.setRightButtonEnabled(true);
			this.setRightView(v);
			Button right = (Button) v.findViewById(R.id.header_right_btn);
			right.setText(getString(R.string.btn_text_del));
			right.setOnClickListener(myClick);
		} else if (from != 1) {
			this.setRightButtonEnabled(false);
		}
	}

	@Override
	protected String getContentTitle() {
		return "播放语音";
	}

	@Override
	protected View newContentView(Bundle saveInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_play_music, null);

		mChronometer = (Chronometer) view.findViewById(R.id.chronometer);
		mTv_duration = (TextView) view.findViewById(R.id.tv_duration_music);
		mSb_progress = (SeekBar) view.findViewById(R.id.sb_progress_music);
		mSb_sound = (SeekBar) view.findViewById(R.id.sb_sound_music);
		mBtn_play = (Button) view.findViewById(R.id.btn_play_music);

		Intent intent = getIntent();
		filePath = intent.getStringExtra("filePath");

		player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.start();
			this.onRecordStart();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// If loading fails, the view is returned before any listener, timer or AudioManager is
			// set up, which is why finish() checks mTimer and am for null.
			return view;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return view;
		} catch (IOException e) {
			e.printStackTrace();
			return view;
		}

		// 为Seekbar设置最大进度
		mSb_progress.setMax(player.getDuration());
		// 设置时长
		mTv_duration.setText(CommonUtil.makeTimeString(player.getDuration()));

		startTimer();

		mSb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in milliseconds, because the bar's max is the duration, so the same
				// value moves both the player and the chronometer base.
				player.seekTo(seekBar.getProgress());
				isChanging = false;
				recordingTime = seekBar.getProgress();
				mChronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isChanging = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end of the file, the timer is cancelled and the chronometer is reset to
				// zero, so the next press of play starts from a clean state.
				mTimer.cancel();
				mBtn_play.setBackgroundResource(R.drawable.player_play);
				mSb_progress.setProgress(0);
				isPlaying = false;
				PlayMusicActivity.this.onRecordStop();
			}
		});

		mBtn_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isPlaying) {
					am.setMode(AudioManager.MODE_NORMAL);
					mBtn_play.setBackgroundResource(R.drawable.player_play);
					mTimer.cancel();
					player.pause();
					isPlaying = false;
					PlayMusicActivity.this.onRecordPause();
				} else {
					if (am.isSpeakerphoneOn()) {
						am.setSpeakerphoneOn(false);
					}
					am.setMode(AudioManager.MODE_IN_CALL);
					// A cancelled Timer cannot be scheduled again, so startTimer creates a new
					// Timer on every resume.
					startTimer();
					mBtn_play.setBackgroundResource(R.drawable.player_pause);
					player.start();
					isPlaying = true;
					PlayMusicActivity.this.onRecordStart();
				}

			}
		});

		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_IN_CALL);

		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		mSb_sound.setMax(max);
		mSb_sound.setProgress(current);

		mSb_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				// The stream volume is applied only when the drag ends, not while the thumb moves.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		return view;
	}

	private void startTimer() {
		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				if (isChanging) {
					return;
				}
				mSb_progress.setProgress(player.getCurrentPosition());
			}
		};
		mTimer.schedule(mTimerTask, 0, 10);
	}

	@Override
	public void finish() {
		super.finish();
		if (mTimer != null) {
			mTimer.cancel();
		}
		player.release();
		if (am != null) {
			am.setMode(AudioManager.MODE_NORMAL);
		}
	}

	@Override
	public void onLoginStateChange() {
	}

}

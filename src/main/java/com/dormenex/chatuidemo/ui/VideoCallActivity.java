/*
 * Reuses the whole voice-call screen, including its extras and button handling, and only swaps in
 * the video-call layout through getLayoutId.
 */
package com.dormenex.chatuidemo.ui;

import com.garlelor.studentapp.R;

/**
 * 视频通话：和语音通话一样（extras username、nick、head、isComingCall），用视频通话的布局
 */
public class VideoCallActivity extends VoiceCallActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.em_activity_video_call;
	}
}

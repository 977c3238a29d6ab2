package in.norvatix.appnina.Dashboard.successstories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import in.norvatix.appnina.R;

public class TestimonialVideoScreen extends YouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener, View.OnClickListener{
    /**
     * This request code lets onActivityResult tell a return from the YouTube error dialog apart
     * from other results.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayer player;
    String strvideoname,strpackageType;
    Toolbar toolbar;
    TextView title,mTitle;
    RelativeLayout btn_back_header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial_video_screen);
        // "VideoName" is passed to cueVideo as the video id; "package_type" becomes the header
        // title.
        strvideoname =getIntent().getStringExtra("VideoName");
        strpackageType=getIntent().getStringExtra("package_type");
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous. Until onInitializationSuccess runs, player stays null.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        final EditText seekToText = (EditText) findViewById(R.id.seek_to_text);
        Button seekToButton = (Button) findViewById(R.id.seek_to_button);
        btn_back_header=findViewById(R.id.btn_back_header);
        title=findViewById(R.id.title);
        title.setText(strpackageType);
        btn_back_header.setOnClickListener(this);

        seekToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is in seconds; "15" gives 15000 ms. An empty box, or a tap before
                // initialization finishes, seeks nowhere.
                if (player == null || seekToText.getText().length() == 0) {
                    return;
                }
                int timeMillis = (Integer.valueOf(seekToText.getText().toString())) * 1000;
                player.seekToMillis(timeMillis);
            }
        });


    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);

        // A restored player keeps its previous video and position, so cueing again would reset it.
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(strvideoname);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors show a dialog that returns through onActivityResult with
        // RECOVERY_REQUEST.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whatever resultCode the dialog returns.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    private void showMessage(String message) {
    }

    @Override
    public void onClick(View v) {
        if(v==btn_back_header){
            finish();
        }

    }

    /**
     * Every playback event goes to showMessage with a fixed label.
     */
    public final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            showMessage("onPlaying");
        }

        @Override
        public void onPaused() {
            showMessage("onPaused");
        }

        @Override
        public void onStopped() {
            showMessage("onStopped");
        }

        @Override
        public void onBuffering(boolean b) {
            showMessage("Playing");
        }

        @Override
        public void onSeekTo(int i) {
            showMessage("Playing");
        }
    }


    /**
     * Every player state change goes to showMessage with a fixed label.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {
            showMessage("onLoading");
        }

        @Override
        public void onLoaded(String s) {
            showMessage("onLoaded");
        }

        @Override
        public void onAdStarted() {
            showMessage("onAdStarted");
        }

        @Override
        public void onVideoStarted() {
            showMessage("onVideoStarted");
        }

        @Override
        public void onVideoEnded() {
            showMessage("onVideoEnded");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            showMessage("onError");
        }
    }
}

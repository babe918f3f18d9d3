/*
 * A fragment that shows a single clip, fetched by id and kept in the clip field. onViewCreated
 * sets up the looping ExoPlayer, the translucent GL surface for the notes, the click handlers and
 * the banner padding, then calls refresh. refresh fetches the clip, binds it, and on the first
 * load only, starts the video. Later refreshes after likes, saves or follows rebind without
 * restarting playback. onIsPlayingChanged starts and stops the disc and notes, and onDestroyView
 * undoes the banner listener, the handler posts and the player.
 */
package app.ui.listeners2;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.events.ClipEvent;
import app.util.CountFormatter;
import app.widget.MusicNotesDrawer;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One clip: its video on a loop, its creator, description, hashtags and mentions, song and the
 * clip's actions. Argument "clip" is the clip's id.
 */
public class ClipDetailFragment extends Fragment implements Player.Listener {
    private static final Pattern TAGS = Pattern.compile("([#@])(\\w+)");

    /**
     * Runs the notes runnable on the main thread; its queue is cleared in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final MusicNotesDrawer musicNotes = new MusicNotesDrawer();
    public MainActivity.MainViewModel session;
    /**
     * Null until the first successful load. refresh uses that null to decide whether to show the
     * error view and whether to set the video.
     */
    public Clip clip;
    public View discView;
    public GLSurfaceView notesSurface;
    public SimpleExoPlayer player;
    private View loadingView;
    private View errorView;
    private View playerErrorView;
    private View.OnLayoutChangeListener bannerClearance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadingView = view.findViewById(R.id.loading);
        errorView = view.findViewById(R.id.error);
        playerErrorView = view.findViewById(R.id.player_error);
        discView = view.findViewById(R.id.disc);
        notesSurface = view.findViewById(R.id.notes);
        // Choose an OpenGL ES 2 context with 8-bit RGBA and no depth or stencil.
        notesSurface.setEGLContextClientVersion(2);
        notesSurface.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // The translucent format and top z-order let the notes draw over the video. GLSurfaceView
        // needs these before setRenderer is called.
        notesSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        notesSurface.setZOrderOnTop(true);
        notesSurface.setRenderer(musicNotes);
        // A new player is built for each view and released in onDestroyView.
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        player.setVideoSurfaceView(view.findViewById(R.id.video));
        // REPEAT_MODE_ONE loops the clip endlessly.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(this);
        errorView.setOnClickListener(new RefreshClickListener(this));
        playerErrorView.setOnClickListener(new ReloadClickListener(this));
        discView.setOnClickListener(new PlayerClickListener(this));
        view.findViewById(R.id.follow).setOnClickListener(new FollowActionClickListener(this));
        view.findViewById(R.id.comments).setOnClickListener(new PostEventClickListener(this));
        view.findViewById(R.id.share).setOnClickListener(new ShareSheetClickListener(this));
        view.findViewById(R.id.report).setOnClickListener(new ShareClickListener(this));
        view.findViewById(R.id.delete).setOnClickListener(new DeleteClipClickListener(this));
        // Download only posts a ClipEvent on the default EventBus; whoever subscribes does the
        // work.
        view.findViewById(R.id.download).setOnClickListener(v -> EventBus.getDefault().post(new ClipEvent(clip)));
        view.findViewById(R.id.user).setOnClickListener(v -> ((MainActivity) requireActivity()).showProfile(clip.user.id));
        view.findViewById(R.id.edit).setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putInt("clip", clip.id);
            ((MainActivity) requireActivity()).getNavController().navigate(R.id.fragment_edit_clip, arguments);
        });
        view.findViewById(R.id.like).setOnClickListener(v -> {
            // The current liked flag picks the call, so each click sends the opposite of what was
            // last bound. A user who is not signed in is sent to login instead.
            if (signedIn()) {
                (clip.liked ? api().unlikeClip(clip.id) : api().likeClip(clip.id)).enqueue(new ActionResponseCallback(this));
            }
        });
        view.findViewById(R.id.save).setOnClickListener(v -> {
            if (signedIn()) {
                (clip.saved ? api().unsaveClip(clip.id) : api().saveClip(clip.id)).enqueue(new UpdateResponseCallback(this));
            }
        });
        // The banner slot lies over the page's foot too: the page's lines keep clear of it as of the bottom bar.
        View content = view.findViewById(R.id.content);
        // The starting padding is read once, so each layout sets base plus banner height without
        // adding up. For example, 16 px base with a 50 px banner gives 66 px, and a 0 px banner
        // gives 16 px again.
        int bottom = content.getPaddingBottom();
        bannerClearance = (banner, l, t, r, b, oldL, oldT, oldR, oldB) -> content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottom + banner.getHeight());
        // Applied once by hand, so the padding is right before the banner next changes layout.
        bannerClearance.onLayoutChange(requireActivity().findViewById(R.id.banner), 0, 0, 0, 0, 0, 0, 0, 0);
        // The listener lives on the activity's view, which outlasts this fragment's view, so
        // onDestroyView must remove it.
        requireActivity().findViewById(R.id.banner).addOnLayoutChangeListener(bannerClearance);
        // Clearing clip makes the next response count as the first, so a recreated view sets the
        // video again.
        clip = null;
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused along with the fragment; onResume starts it again.
        player.setPlayWhenReady(false);
        notesSurface.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().findViewById(R.id.banner).removeOnLayoutChangeListener(bannerClearance);
        // Drops pending notes runnables, so none of them run against released views.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /**
     * Playback starts the disc and the notes; a stop ends both.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // Posted on the main handler rather than run inline.
            handler.post(new MusicNotesRunnable(this));
        } else {
            // The notes hide and the disc animation stops on any stop, whether from pause,
            // buffering or an error.
            musicNotes.state = MusicNotesDrawer.State.HIDE;
            discView.clearAnimation();
        }
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // The player error view stays visible until reload hides it.
        playerErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the video again after a playback error.
     */
    public void reload() {
        playerErrorView.setVisibility(View.GONE);
        // Prepares the current media item again; the clip is not fetched again.
        player.prepare();
    }

    /**
     * Loads the clip and shows it; the first load also starts its video.
     */
    public void refresh() {
        errorView.setVisibility(View.GONE);
        api().getClip(requireArguments().getInt("clip")).enqueue(new Callback<Wrappers.Single<Clip>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
                // A response that arrives after the view is destroyed is dropped, because the view
                // fields no longer belong to a live view.
                if (getView() == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    // Once a clip has been shown, a failed refresh keeps the old content and shows
                    // no error.
                    errorView.setVisibility(clip == null ? View.VISIBLE : View.GONE);
                    return;
                }
                boolean first = clip == null;
                clip = response.body().data;
                bind(getView());
                // Only the first load sets the media, so refreshes after a like or follow do not
                // restart the video.
                if (first) {
                    player.setMediaItem(MediaItem.fromUri(Uri.parse(clip.video)));
                    player.prepare();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
                if (getView() != null) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(clip == null ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void follow() {
        // The follow request goes out right away; ReloadResponseCallback handles the reply.
        api().followUser(clip.user.id).enqueue(new ReloadResponseCallback(this));
    }

    public void search(String query) {
        // The query is set in the activity-scoped model before navigating, so it is already there
        // when the search destination opens.
        new ViewModelProvider(requireActivity()).get(MainActivity.SharedViewModel.class).searchQuery.setValue(query);
        ((MainActivity) requireActivity()).getNavController().navigate(R.id.fragment_search);
    }

    private void bind(View view) {
        view.findViewById(R.id.content).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.user)).setText("@" + clip.user.username);
        // Follow shows only for other users not yet followed; delete and edit show only on the
        // user's own clips.
        view.findViewById(R.id.follow).setVisibility(!clip.user.me && !clip.user.followed() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.delete).setVisibility(clip.user.me ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.edit).setVisibility(clip.user.me ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.description)).setText(clip.description);
        ((TextView) view.findViewById(R.id.like)).setText(CountFormatter.format(clip.likesCount));
        view.findViewById(R.id.like).setSelected(clip.liked);
        view.findViewById(R.id.save).setSelected(clip.saved);
        ((TextView) view.findViewById(R.id.comments)).setText(CountFormatter.format(clip.commentsCount));
        TextView songView = view.findViewById(R.id.song);
        songView.setText(clip.song != null ? clip.song.title : getString(R.string.original_sound));
        // A null listener makes the original-sound label do nothing when clicked.
        songView.setOnClickListener(clip.song != null ? new PlaySongClickListener(this) : null);
        LinearLayout tags = view.findViewById(R.id.hashtags);
        // bind runs on every refresh, and without this the tag row would gain a duplicate of each
        // tag.
        tags.removeAllViews();
        // A null description binds as empty text and produces no tags.
        Matcher matcher = TAGS.matcher(clip.description != null ? clip.description : "");
        while (matcher.find()) {
            TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_clip_tag, tags, false);
            tag.setText(matcher.group());
            String name = matcher.group(2);
            // The listeners get the name without its sign: hashtags go to HashtagClickListener2,
            // and mentions look up the user first.
            tag.setOnClickListener("#".equals(matcher.group(1)) ? new HashtagClickListener2(this, name) : v -> openMention(name));
            tags.addView(tag);
        }
    }

    private void openMention(String username) {
        api().findUserByUsername(username).enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                // isAdded guards the reply against arriving after the fragment has left its
                // activity.
                if (response.isSuccessful() && isAdded()) {
                    ((MainActivity) requireActivity()).showProfile(response.body().data.id);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    private boolean signedIn() {
        // When not logged in, this opens login and returns false; login does not complete in time
        // for the current click.
        if (!session.isLoggedIn()) {
            ((MainActivity) requireActivity()).showLogin();
        }
        return session.isLoggedIn();
    }

    private static ApiService api() {
        // Creates a new service proxy on every call; no instance is cached.
        return MainApplication.retrofit.create(ApiService.class);
    }
}

/*
 * Toggles an inline video player inside a song row, using the visibility of webView1 as the only
 * on/off state. Closing posts a close task for the row's current player, hides the view and sets
 * the play icon. Opening needs the tab to report a connection and hold a song. It shows the view,
 * sets the stop icon and creates a player for the song's youtubeId. Then it fills the raw
 * youtube_player HTML template with player options and loads it into the player's WebView. The new
 * player is kept in holder.binder, which the next closing click reads.
 */
package app.catholic.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import video.CloseVideoPlayerTask;
import androidx.activity.ResourceTexts;
import androidx.activity.UiTexts;

import kotlin.io.ByteStreamsKt;
import com.fenmevik.catholic.R;

import core.mvc.ValueObject;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import util.Checks;

import app.catholic.ui.StaticStorage;

import app.task.WorkerHandlers;

import java.nio.charset.StandardCharsets;

import app.ui.ItemViewHolder;
import app.ui.ShowToastTask;

import video.VideoPlayer;
import video.WebViewInitializer;

public final class VideoToggleClickListener implements View.OnClickListener {

    /**
     * holder.holder gives the row views, holder.binder the current player and holder.owner the
     * song tab that supplies connection state and the song.
     */
    public final Tabs.SongTab.SongHolder holder;

    public VideoToggleClickListener(Tabs.SongTab.SongHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            Tabs.SongTab.SongHolder holder = this.holder;
            Checks.checkParameterNotNull(holder, "this$0");
            // Only this visibility check decides whether the click closes or opens the player.
            boolean visible = ((holder.holder.requireView(R.id.webView1).getVisibility()) == View.VISIBLE);
            if (visible) {
                // Close Video Player
                VideoPlayer player = holder.binder;
                // binder is not cleared here, so it keeps pointing at the closed player until an
                // opening click replaces it.
                if (player != null) {
                    WorkerHandlers.mainHandler.post(new CloseVideoPlayerTask(player));
                }

                holder.holder.requireView(R.id.webView1).setVisibility(View.GONE);
                ItemViewHolder viewholder = new ItemViewHolder(holder.holder.requireView(R.id.viewGroup3));
                viewholder.requireImageView().setImageResource(R.drawable.ic_play);
            } else {
                // Open Video Player
                Tabs.SongTab owner = holder.owner;
                // Without a connection, the click only shows the no-internet toast.
                if (!owner.connected) {
                    UiTexts.toastText = ResourceTexts.getResourceString(R.string.coreErrorInternetUnavailable);
                    WorkerHandlers.mainHandler.post(new ShowToastTask());
                } else {
                    ValueObject song = owner.song;
                    // Without a song the click changes nothing, even when connected.
                    if (song != null) {
                        holder.holder.requireView(R.id.webView1).setVisibility(View.VISIBLE);
                        ItemViewHolder viewholder = new ItemViewHolder(holder.holder.requireView(R.id.viewGroup3));
                        viewholder.requireImageView().setImageResource(R.drawable.ic_stop);
                        // The same id is given to the player and written into the template's
                        // videoId.
                        String youtubeId = song.getRequiredString("youtubeId");
                        VideoPlayer player = new VideoPlayer(youtubeId);
                        player.active = true;

                        WebView webView = player.webView;
                        // With no WebView, no page is loaded, yet the view stays visible and the
                        // player is still stored in binder.
                        if (webView != null) {
                            Context context = StaticStorage.context;
                            if (context != null) {
                                InputStream stream = context.getResources().openRawResource(R.raw.youtube_player);
                                // The whole raw resource is read into memory; the stream is closed
                                // after a successful read as well.
                                byte[] bytes;
                                try {
                                    bytes = ByteStreamsKt.readBytes(stream);
                                } catch (Throwable e) {
                                    // Close the stream, keeping the read failure as the cause
                                    ResourceTexts.closeSafely(stream, e);
                                    throw e;
                                }
                                ResourceTexts.closeSafely(stream, null);
                                // Decoded as UTF-8, matching the encoding passed to
                                // loadDataWithBaseURL.
                                String video = new String(bytes, StandardCharsets.UTF_8);
                                // Flags are 1 for on and 0 for off; here controls are shown and
                                // rel is off.
                                JSONObject playerVars = new JSONObject().put("controls", 1).put("playsinline", 1).put("autohide", 1).put("showinfo", 1).put("modestbranding", 1).put("rel", 0);
                                JSONObject eventsJson = new JSONObject().put("onReady", "onReady").put("onStateChange", "onStateChange");
                                String json = (new JSONObject()).put("width", "100%").put("height", "100%").put("videoId", youtubeId).put("playerVars", playerVars).put("events", eventsJson).toString();
                                // The two replace calls below turn "onReady":"onReady" into
                                // "onReady":onReady, and likewise for onStateChange. The JSON thus
                                // becomes a JavaScript object literal whose handlers name page
                                // functions. That text then replaces the <<params>> marker in the
                                // template.
                                Checks.checkExpressionValueIsNotNull(json, "json.toString()");
                                // Add video parameters
                                json = video.replace("<<params>>", json.replace(":\"onReady\"", ":onReady").replace(":\"onStateChange\"", ":onStateChange"));

                                WebSettings settings = webView.getSettings();
                                // JavaScript is needed for the player page and the bridge; the
                                // next setting lets media start without a user gesture.
                                settings.setJavaScriptEnabled(true);
                                settings.setMediaPlaybackRequiresUserGesture(false);
                                // Exposes the player's JsBridge to page scripts under the global
                                // name bridge.
                                webView.addJavascriptInterface(player.new JsBridge(), "bridge");
                                // The youtube.com base URL gives the page that origin and resolves
                                // its relative URLs against it.
                                webView.loadDataWithBaseURL("https://www.youtube.com", json, "text/html", "utf-8", null);
                                // Posting to the WebView queues WebViewInitializer to run after
                                // this click handler returns.
                                webView.post(new WebViewInitializer(webView));
                            } else {
                                Checks.throwUninitializedProperty("context");
                            }
                        }

                        holder.binder = player;
                    }
                }
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException; it is rethrown unchecked so onClick keeps the
            // listener signature.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original exception is thrown
        // unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}

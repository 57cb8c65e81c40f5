/*
 * Runs one translation request in the background. The constructor fixes the address and the text.
 * doInBackground sends a GET query, reads the whole JSON reply and joins the translated pieces.
 * onPostExecute then hands the result to listener on the main thread. Any exception, whether from
 * the network, the encoding or the JSON, gives null instead of a throw. listener must be set
 * before execute, because onPostExecute calls it directly.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.quanetec.voicetranslaor.R;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation service for text in language from, translated into language to. The
 * service's address is the string translate_url, or the system property translate.url when set.
 * The listener gets the translation on the main thread, or null on any failure.
 */
public class TranslateTask extends AsyncTask<Void, Void, String> {
    public TranslateListener listener;
    private final String url;
    private final String text;
    private final String from;
    private final String to;

    public interface TranslateListener {
        void onTranslated(String translation);
    }

    public TranslateTask(Context context, String text, String from, String to) {
        // The property is read when the task is created, so tests can point new tasks at a local
        // server. The resource string is only the fallback.
        this.url = System.getProperty("translate.url", context.getString(R.string.translate_url));
        this.text = text;
        this.from = from;
        this.to = to;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Each value is URL-encoded as UTF-8, so the text "Hello good friend" is sent as
            // q=Hello+good+friend. client=gtx and dt=t are fixed parameters.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?client=gtx&sl="
                    + URLEncoder.encode(from, "UTF-8") + "&tl=" + URLEncoder.encode(to, "UTF-8")
                    + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8")).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // try-with-resources closes the stream, and finally disconnects even when reading
            // fails. An HTTP error status makes getInputStream throw, which ends in null.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // The answer's first element lists the segments; each segment starts with its
            // translated piece.
            JSONArray segments = new JSONArray(body.toString("UTF-8")).getJSONArray(0);
            // Pieces are appended with no separator, so segments ["hola ","Hello "] and
            // ["amigo","friend"] give "hola amigo". Any spacing comes from the service's own
            // pieces.
            StringBuilder translation = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                translation.append(segments.getJSONArray(i).getString(0));
            }
            return translation.toString();
        } catch (Exception e) {
            // Every failure becomes null, and the caller decides what to show; the tests expect
            // the somethinwrong string.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        // Runs on the main thread, and a null translation is passed straight on.
        listener.onTranslated(translation);
    }
}

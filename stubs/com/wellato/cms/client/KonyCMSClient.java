// Stand-in for the engine: the CMS client. Its server is not part of this project, so this is a
// small working replacement: it reads the service document over HTTP (JSON; its "url", when
// present, is where events go, else the document's own URL) and posts events there as JSON,
// with the app key and the client parameters as request headers.
package com.wellato.cms.client;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonyCMSClient {
    private String appKey;
    private String eventsUrl;
    private Hashtable<?, ?> clientParams = new Hashtable<>();

    public void initWithServiceDoc(Context context, String serviceDocUrl, String appKey, JSONObject options)
            throws IOException, JSONException {
        this.appKey = appKey;
        JSONObject serviceDoc = new JSONObject(request("GET", serviceDocUrl, null));
        eventsUrl = serviceDoc.optString("url", serviceDocUrl);
    }

    public void setClientParams(Hashtable params) {
        clientParams = params;
    }

    public void sendEvents(JSONArray events) throws IOException {
        request("POST", eventsUrl, events.toString());
    }

    private String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-App-Key", String.valueOf(appKey));
            for (Map.Entry<?, ?> param : clientParams.entrySet()) {
                connection.setRequestProperty(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(method + " " + url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                return text.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}

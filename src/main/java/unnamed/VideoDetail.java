/*
 * Gson model of a news or video detail page, with its related news and videos. buildVideoScript
 * fills a JavaScript template that swaps the page's video block for a clickable image calling
 * Android.showVideo. Each inserted value except the selector is escaped for where it lands: the
 * provider id for a JS string, the image URL for a CSS url(), and the title through JsonEscaper.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import elleria.library.model.gson.ImageTemplate;
import elleria.section.news.library.model.NewsLite;
import elleria.section.videos.library.model.VideoLite;

public class VideoDetail {

    public String[] tags;
    public ImageTemplate image;

    public String summary;
    public String lead;
    public String content;
    public String categorySlug;
    public int slideshowId;
    public String title;
    public String url;
    public String shareUrl;
    @SerializedName("next")
    public int next;
    @SerializedName("prev")
    public int prev;
    public String subtitle;
    public String date;
    public int id;

    public VideoLite video;

    // Les news liées
    public ArrayList<NewsLite> news;
    // Les vidéos liées
    public ArrayList<VideoLite> videos;

    public long timestamp;
    public int totalCount;

    public String description;

    /**
     * Construit le js qui remplace le bloc vidéo de la page par une image cliquable lançant la vidéo
     *
     * @param videoSelector
     *       le sélecteur du bloc html de la vidéo, appelé VIDEO_SELECTOR
     * @param videoSelected
     *       la vidéo à afficher
     * @param imageUrlResized
     *       le format de redimensionnement de l'image
     * @return le code js
     */
    public final String buildVideoScript(String videoSelector, VideoLite videoSelected, String imageUrlResized) {
        String javaScriptTemplate = "var elt = document.querySelector('[VIDEO_SELECTOR]');\n" +
                "if(elt) \n" +
                "{\n" +
                "    var cssText = elt.style.cssText;\n" +
                "    var divVideo = document.createElement('div');\n" +
                "    divVideo.style.cssText = cssText;\n" +
                "    divVideo.innerHTML= \"<img width='100%' height='100%' src='file:///android_asset/img/ph_play.png' style='background:url([URL_IMAGE]);background-itemSize:cover;' />\";\n" +
                "    divVideo.onclick = function() { Android.showVideo('[PROVIDER_ID]', '[VIDEO_TITLE]'); };\n" +
                "    elt.parentNode.replaceChild(divVideo, elt)\n" +
                "};";

        String providerId = escapeJsString(videoSelected.ProviderId);
        // Without an image, the bundled ph_video.png placeholder is used; videoSelected and its
        // Image must not be null.
        String imageUrl = escapeCssUrl(videoSelected.Image.hasImage() ? videoSelected.Image.resizedUrl(imageUrlResized) : "file:///android_asset/img/ph_video.png");
        // The selector is inserted as given, inside single quotes, so it must already be a valid
        // CSS selector.
        return javaScriptTemplate.replace("[VIDEO_SELECTOR]", videoSelector).replace("[PROVIDER_ID]", providerId).replace("[URL_IMAGE]", imageUrl).replace("[VIDEO_TITLE]", JsonEscaper.escape(this.title));
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Percent-encodes each UTF-8 byte that is a control character or space, non-ASCII, a quote, a
     * parenthesis, a backslash or an angle bracket, e.g. "é" → "%C3%A9" and "(" → "%28"; all other
     * bytes pass through.
     */
    private static String escapeCssUrl(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
            // Masking gives 0–255; without it, bytes above 0x7F would be negative.
            int v = b & 0xff;
            if (v <= 0x20 || v >= 0x7f || v == '\'' || v == '"' || v == '(' || v == ')' || v == '\\' || v == '<' || v == '>') {
                sb.append(String.format(Locale.US, "%%%02X", v));
            } else {
                sb.append((char) v);
            }
        }
        return sb.toString();
    }

}

// Stand-in for Umeng share (not served by any registry): a web page card (link, title, description,
// thumbnail); ShareAction shares it as text.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Title, description and link, one to a line, leaving out those not set. */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{title, description, url}) {
            if (s != null && !s.isEmpty()) sb.append(sb.length() == 0 ? "" : "\n").append(s);
        }
        return sb.toString();
    }
}

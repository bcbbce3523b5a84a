package pl.calledex.model.ads;

/**
 * An ad: the address of its image and the page that a tap on it opens.
 */
public class Ad {
    private String publicurl;
    private String link;

    public String getPublicurl() {
        return publicurl;
    }

    public String getLink() {
        return link;
    }
}

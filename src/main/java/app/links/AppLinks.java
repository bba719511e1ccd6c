package app.links;

/** Web pages the app links to. */
public class AppLinks {

    /** The terms of use that the community-upload agreement links to. */
    public static final String COMPLY_TEXT_LINK = "https://gallery-app.example/terms/";
}

package app;

import com.altarex.R;

/**
 * View ids that the home saved-stop rows look up, the same values as the generated R.id.
 */
public final class ViewIds {

    public static final int text_stop_id = R.id.text_stop_id;
    public static final int text_title = R.id.text_title;
    public static final int text_subtitle = R.id.text_subtitle;
}

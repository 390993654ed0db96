package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the CircleButton of the at.markushi:circlebutton library, which is not served here.
 * It is a plain Button, so it carries a word; its round shape comes from the layout's background.
 */
public class CircleButton extends Button {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

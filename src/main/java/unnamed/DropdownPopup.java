/*
 * PopupWindow whose showAt only forwards to showAsDropDown, placing the window below the anchor
 * and shifted by xOff and yOff pixels.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The translator's single popup: language lists and the "more" panel, shown under their anchor.
 */
public class DropdownPopup extends PopupWindow {
    public DropdownPopup(Context context) {
        super(context);
    }

    public void showAt(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }
}

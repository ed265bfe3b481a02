/*
 * Click handler that does nothing until page.firstLoad is set. After that, it closes an open
 * message popup, shows the card container, actions bar and lock bar again, and toggles capture
 * mode.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class CardToggleClickListener implements View.OnClickListener {
    final MainFragment page;

    CardToggleClickListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(page.firstLoad){
            if(page.messageCardPopup != null){
                if(page.messageCardPopup.getVisibility() == View.VISIBLE){
                    page.messageCardPopup.setVisibility(View.GONE);
                    page.messageCardContainer.setVisibility(View.VISIBLE);
                    page.actionsLayout.setVisibility(View.VISIBLE);
                    page.lockBar.setVisibility(View.VISIBLE);
                }
            }
            // Capture is toggled whether or not a popup was open.
            page.toggleCapture();
        }
    }
}

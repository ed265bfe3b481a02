/*
 * Handles a tap on a nearby business by posting a BusinessSelectedEvent with that business on the
 * default EventBus. If toMessageSend is set, it then starts PublishDynamicActivity with the image
 * path, business, tag JSON and banner id. In both cases the activity finishes afterwards.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixverex.muguang.eventbus.BusinessSelectedEvent;

import de.greenrobot.event.EventBus;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyBusinessesActivity activity;

    NearbyItemClickListener(NearbyBusinessesActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes businessesList directly, so the list view must show businesses in the
        // same order and have no header rows.
        EventBus.getDefault().post(new BusinessSelectedEvent(activity.businessesList.getBusinesses().get(position)));
        if (activity.toMessageSend) {
            Intent intent = new Intent(activity, PublishDynamicActivity.class);
            intent.putExtra("imageFilePath", activity.imageFilePath);
            // Putting the bean as an intent extra requires it to be Serializable or Parcelable.
            intent.putExtra("businessBean", activity.businessesList.getBusinesses().get(position));
            intent.putExtra("tagJson", activity.tagJson);
            intent.putExtra("bannerId", activity.bannerId);
            activity.startActivity(intent);
        }
        // finish runs after startActivity, so the publish screen takes this screen's place.
        activity.finish();
    }
}

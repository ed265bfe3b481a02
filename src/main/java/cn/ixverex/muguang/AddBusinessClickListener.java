/*
 * Turns the text typed into NearbyBusinessesActivity's search box into a new business entry when
 * the "add place" hint bar is tapped. Names longer than 16 characters are refused with a toast,
 * and the activity stays open. Otherwise a BussinessItemBean is filled from the activity's fields
 * and posted on EventBus as a BusinessSelectedEvent. If toMessageSend is set,
 * PublishDynamicActivity is opened with that bean and the pending post data, and the activity then
 * finishes.
 */
package cn.ixverex.muguang;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.eventbus.BusinessSelectedEvent;

import de.greenrobot.event.EventBus;

class AddBusinessClickListener implements View.OnClickListener {

	final NearbyBusinessesResultListener parent;

	AddBusinessClickListener(NearbyBusinessesResultListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		// String length counts chars, so a 16-character name passes and a 17-character name shows
		// the toast.
		if (parent.activity.searchInput.getText().toString().length() > 16) {
			Toast.makeText(parent.activity.context, "消费场名字长度须少于16个字", Toast.LENGTH_SHORT).show();
		} else {
			BussinessItemBean item = new BussinessItemBean();
			item.setName(parent.activity.searchInput.getText().toString());
			item.setCity(parent.activity.city);
			// Concatenating with "" turns the numeric coordinates into the strings the bean
			// setters take.
			item.setLatitude(parent.activity.latitude + "");
			item.setLongitude(parent.activity.longitude + "");
			item.setAddress(parent.activity.bannerTitle);
			item.setDistrict(parent.activity.tagName);
			item.setProvince(parent.activity.address);
			// The event is posted before the branch, so subscribers get the new place whether or
			// not the publish screen opens.
			EventBus.getDefault().post(new BusinessSelectedEvent(item));
			if (parent.activity.toMessageSend) {
				Intent intent = new Intent(parent.activity, PublishDynamicActivity.class);
				intent.putExtra("imageFilePath",
						parent.activity.imageFilePath);
				intent.putExtra("businessBean", item);
				intent.putExtra("tagJson", parent.activity.tagJson);
				intent.putExtra("bannerId", parent.activity.bannerId);
				parent.activity.startActivity(intent);
			}
			// This runs on both toMessageSend paths, so the search screen always closes after a
			// valid entry.
			parent.activity.finish();
		}
	}
}

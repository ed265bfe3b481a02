/*
 * Shows a user's photo footprints on an AMap map and groups nearby photos into cluster markers,
 * using a closeness test that changes with the zoom level. start() launches the screen with the
 * "userId" and "nikename" extras that onCreate reads. onCreate forwards the lifecycle to the
 * MapView, sets the starting camera and registers load, camera-change and marker-click listeners
 * built from this activity. Cluster state lives in markersByZoom, a list of nodes per zoom level
 * that findNearbyMarker searches, and in MarkerNodeBean trees linked by parent and child nodes,
 * which the helper methods walk up or down. showClusterIcon builds a marker picture from the photo
 * of a node's first leaf.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DynamicMapBean;
import cn.ixverex.muguang.bean.MarkerNodeBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.PageTracker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 展示用户足迹的地图页面
 *
 */
public class PhotoMap2Activity extends Activity {

	MapView mapView;
	AMap aMap;
	UiSettings uiSettings;
	Context context;
	String userId;
	Projection projection;

	ArrayList<DynamicMapBean> dynamicMaps;
	//默认定位位置
	private LatLng defaultLatLng = new LatLng(35.460670, 101.601563);
	//聚合距离阈值
	private int clusterDistance = 150;
	private LayoutInflater inflater = null;

	//按zoomLevel存放聚合后的点
	HashMap<Float, ArrayList<MarkerNodeBean>> markersByZoom = new HashMap<Float, ArrayList<MarkerNodeBean>>();
	HashMap<String, MarkerNodeBean> markersById = new HashMap<String, MarkerNodeBean>();
	
	/**
	 * findNearbyMarker divides distances by baseScale at zoom 3, and each zoom step above that
	 * halves the divisor, so the same ground distance counts twice as large.
	 */
	float baseScale;
	int zoomLevel;
	DataCallback3 mapEventListener = new DynamicMapDataCallback(this);

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity.
	 */
	public static void start(Context context, String userId, String nikeName) {
		Intent intent = new Intent(context, PhotoMap2Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", userId);
		intent.putExtra("nikename", nikeName);
		context.startActivity(intent);
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener exists before
	 * onCreate registers it.
	 */
	private AMap.OnMapLoadedListener mapLoadedListener = new PhotoMapLoadedListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_map2);

		context = this;

		userId = getIntent().getStringExtra("userId");
		String nickName = getIntent().getStringExtra("nikename");
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(nickName + "的足迹");
		ImageView backButton = (ImageView) findViewById(R.id.ibtn_left);

		backButton.setOnClickListener(new PhotoMap2BackClickListener(this));

		inflater = LayoutInflater.from(context);

		mapView = (MapView) findViewById(R.id.mv_amap);
		mapView.onCreate(savedInstanceState);

		aMap = mapView.getMap();
		projection = aMap.getProjection();

		// The camera starts at zoom 3, the same level findNearbyMarker uses as the base of its
		// scale divisor.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(defaultLatLng));

		// 设置缩放标志位可见
		uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(true);

		aMap.setOnMapLoadedListener(mapLoadedListener);
		aMap.setOnCameraChangeListener(new MapCameraChangeListener(this));
		//给marker设置点击事件
		aMap.setOnMarkerClickListener(new MarkerClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		PageTracker.currentPage = "PhotoMap2Activity";
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 
	 * 在zoomLevel缩放级别下找到与markerNode距离小于聚合距离的第一个marker
	 * @param zoomLevel
	 * @param markerNode
	 * @return
	 */
	MarkerNodeBean findNearbyMarker(float zoomLevel, MarkerNodeBean markerNode) {
		
		// A zoom level seen for the first time gets an empty list here, so the call leaves an
		// entry in the map even when it returns null.
		if (markersByZoom.get(zoomLevel) == null) {
			markersByZoom.put(zoomLevel, new ArrayList<MarkerNodeBean>());
		}
		
		MarkerNodeBean minNode = null;
		//在markersByZoom中找到第一个与markerNode距离足够近的marker
		for (MarkerNodeBean tempMarkerNode : markersByZoom.get(zoomLevel)) {
			//判断markerNode与markersByZoom中维护的需要聚合的点距离
			double showRect = AppUtils.getDistance(markerNode.getLatLng().longitude,markerNode.getLatLng().latitude, 
					tempMarkerNode.getLatLng().longitude, tempMarkerNode.getLatLng().latitude) 
					/ (baseScale / (Math.pow(2, zoomLevel - 3.0)));
			// The distance is divided by baseScale / 2^(zoom - 3): with baseScale 1000 and a
			// distance of 50000, zoom 3 gives 50, which is below 150 and clusters, while zoom 5
			// divides by 250 and gives 200, which stays separate. The first node in list order
			// below the threshold wins, not the closest one.
			if (showRect < clusterDistance ) {
				minNode = tempMarkerNode;
				break;
			}
		}
		return minNode;
	}

	/**
	 * 获得node的第一个子节点，子节点为0说明已经到了最低一层，返回node本身
	 * @param node
	 * @return
	 */
	final MarkerNodeBean getFirstChildNode(MarkerNodeBean node) {
		// Single-child chains are followed down: if A's only child is B and B has children C and
		// D, the result is C, and a node without children returns itself.
		MarkerNodeBean childNode = null;
		//如果子节点数量为1，则继续获取node的子节点的孙子节点，
		if (node.getChildNodes().size() == 1) {
			childNode = getFirstChildNode(node.getChildNodes().get(0));
			//如果子节点数量为0，说明已经到了最低一层
		} else if (node.getChildNodes().size() == 0) {
			childNode = node;
		} else if (node.getChildNodes().size() > 1) {
			//返回第一个子节点
			childNode = node.getChildNodes().get(0);
		}
		return childNode;
	}
	
	
	
	/**
	 * 沿第一个子节点找到最底层节点，获得其叶子节点集合
	 * @param node
	 * @return
	 */
	private ArrayList<MarkerNodeBean> getLeafNodes(MarkerNodeBean node) {
		// Always descends through the first child, so the result is the final-child list of the
		// leftmost bottom node, not the leaves of the whole subtree.
		if (node.getChildNodes().size() > 0) {
			return getLeafNodes(node.getChildNodes().get(0));
		} else if (node.getChildNodes().size() == 0) {
			return node.getFinalChildNodes();
		}
		return null;
	}

	/**
	 * 获取node下处于zoomLevel缩放级别的所有子孙节点
	 * @param node
	 * @param zoomLevel
	 * @return
	 */
	private ArrayList<MarkerNodeBean> collectNodesAtZoom(MarkerNodeBean node, int zoomLevel) {
		
		ArrayList<MarkerNodeBean> children = new ArrayList<MarkerNodeBean>();
		if (node != null) {
			ArrayList<MarkerNodeBean> tempNodes = node.getChildNodes();
			// Only the first child's zoom level is checked, so siblings are expected to share one
			// level; a null or childless node, or a subtree with nothing at that level, adds
			// nothing.
			if (tempNodes.size() != 0) {
				//子节点已处于zoomLevel，直接返回子节点集合
				if (tempNodes.get(0).getZoomLevel() == zoomLevel) {
					children.addAll(tempNodes);
				} else {
					for (MarkerNodeBean tempNode : tempNodes) {
						//否则递归到下一层查找
						children.addAll(collectNodesAtZoom(tempNode, zoomLevel));
					}
				}
			}
		}
		return children;
	}

	/**
	 * 找到某个node在targetZoomLevel级别下的父节点，没有父节点时返回node本身
	 * @param node
	 * @param targetZoomLevel
	 * @return
	 */
	final MarkerNodeBean findAncestorAtZoom(MarkerNodeBean node, int targetZoomLevel) {
		// Only ancestors are compared, never the node itself; if no ancestor matches, the walk
		// returns the topmost node, which is the node itself only when it has no parent.
		if (node.getParentNode() != null) {
			//找到zoomLevel为targetZoomLevel的父节点
			if (node.getParentNode().getZoomLevel() == targetZoomLevel) {
				return node.getParentNode();
			} else {
				return findAncestorAtZoom(node.getParentNode(), targetZoomLevel);
			}
		}
		return node;
	}

	/**
	 * 创建聚合marker的视图，数量大于1时显示数量
	 * 
	 * @param numInCluster
	 * @param mNode
	 * @return
	 */
	View createClusterView(int numInCluster, MarkerNodeBean mNode) {

		LinearLayout itemLayout = null;
		// Exactly 1 uses the single-photo layout; any other count, including 0, uses the numbered
		// layout, where 120 would show as 99+.
		if (numInCluster == 1) {
			itemLayout = (LinearLayout) inflater.inflate(R.layout.image_map_item1, null);

		} else {
			itemLayout = (LinearLayout) inflater.inflate(R.layout.image_map_item2, null);
			TextView numInClusterText = (TextView) itemLayout.findViewById(R.id.tv_count);
			String num = numInCluster <= 99 ? numInCluster + "" : "99+";
			numInClusterText.setText(num);

		}

		return itemLayout;
	}

	void showClusterIcon(Marker tempMarker, int clusterNum, MarkerNodeBean markerNode) {

		// A null marker is ignored. The photo is taken from the first entry of getLeafNodes, so
		// that list must not be empty; the URL gets an 80dp size in pixels appended.
		if (tempMarker != null) {
			//取第一张图片显示，并在界面上显示数量
			ArrayList<MarkerNodeBean> childNodes = getLeafNodes(markerNode);
			MarkerNodeBean leafNode = childNodes.get(0);
			View itemLayout = createClusterView(clusterNum, leafNode);
			ImageView image = (ImageView) itemLayout.findViewById(R.id.iv_photo);
			
			String imageUrl = AppUtils.appendIndex(leafNode.getDynamicMapBean().getUrl(), AppUtils.dipToPx(context, 80));
			
			final ImageViewAware imageViewAware = new ImageViewAware(image);
			DisplayImageOptions options = AppUtils.createExactImageOptions(R.drawable.default_avatar_icon);
			
			// The marker and the inflated view are passed to MarkerImageListener along with the
			// image request.
			ImageLoader.getInstance().displayImage(imageUrl, imageViewAware,options, new MarkerImageListener(tempMarker, itemLayout));
		}
	}

}

/*
 * Groups map items that lie within a fixed on-screen pixel distance of each other into clusters
 * and shows one AMap marker per cluster, recomputing whenever the camera stops moving. The pixel
 * radius is turned into metres using the map's current scale. Clustering runs on the
 * calculateCluster HandlerThread, which posts the results to the addMarker HandlerThread; there,
 * the old markers fade out and are removed while the new ones fade in. mClusters and the items
 * added through addClusterItem change only on the clustering thread, and mIsCanceled lets a newer
 * request stop a calculation already running. Marker clicks are routed back to the cluster stored
 * on each marker.
 */
package com.selnetia.cddy.amap.cluster;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.selnetia.cddy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClusterOverlay<T extends ClusterItem> implements AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener {
    /**
     * Zoom level at or above which getCluster never merges items, so each item gets its own marker
     * when the camera zoom is 19 or more.
     */
    private static final float zoom = 19;

    /**
     * 地图
     */
    protected AMap mAMap;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * 数据
     */
    private List<T> mClusterItems;
    /**
     * Clusters from the latest calculation; calculateClusters clears and refills it and
     * calculateSingleCluster appends to it, both on the clustering thread.
     */
    private List<Cluster<T>> mClusters;

    /**
     * 添加的Maker列表
     */
    private List<Marker> mAddMarkers = new ArrayList<Marker>();
    /**
     * 每个聚合Item的尺寸
     */
    private int mClusterSize;
    /**
     * 添加Marker的消息处理
     */
    private Handler mMarkerhandler;
    /**
     * 计算聚合的消息处理
     */
    private Handler mSignClusterHandler;
    /**
     * Marker的线程
     */
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    /**
     * 计算聚合的线程
     */
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    /**
     * 每个像素代表的米数
     */
    private float mPXInMeters;
    /**
     * 每个聚合点的距离
     */
    private double mClusterDistance;
    /**
     * 用于控制聚合Marker的canvas
     */
    private ClusterRender mClusterRender;
    /**
     * Set by assignClusters and onDestroy to make a running calculateClusters return early.
     */
    private boolean mIsCanceled = false;

    private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1);

    /**
     * Caches one icon per cluster count, up to 80 entries, because sizeOf is not overridden and
     * each entry counts as one.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache = new LruCache<Integer, BitmapDescriptor>(80) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            // The bitmap behind a descriptor is recycled whenever its entry leaves the cache,
            // whether by eviction, by replacement under the same key, or by evictAll in onDestroy.
            oldValue.getBitmap().recycle();
        }
    };

    /**
     * 构造函数
     *
     * @param amap        amap
     * @param clusterSize 聚合范围的大小（指点像素单位距离内的点会聚合到一个点显示）
     * @param context     上下文
     */
    public ClusterOverlay(AMap amap, List<T> clusterItems, int clusterSize, Context context) {
        // A null list becomes an empty one; a non-null list is kept as the same reference, so
        // items later passed to addClusterItem are appended to the caller's list.
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new ArrayList<>();
        }
        mContext = context;
        mClusters = new ArrayList<>();
        mAMap = amap;
        mClusterSize = clusterSize;
        // Example: at 2 metres per pixel and a clusterSize of 50, items closer than 100 metres to
        // a cluster center join that cluster.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;

        // With clusterSize 0 no camera listener is registered here, and mClusterDistance is 0, so
        // no two items ever merge.
        if (clusterSize > 0) {
            amap.setOnCameraChangeListener(this);
        }
        amap.setOnMarkerClickListener(this);
        // The threads and handlers must exist before assignClusters posts its first message to
        // mSignClusterHandler.
        initThreadHandler();
        assignClusters();

    }
    public ClusterOverlay(AMap amap, int clusterSize, Context context) {
        this(amap, null, clusterSize, context);
    }
    public void setOnClusterClickListener(ClusterClickListener<T> clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 添加聚合点
     * @param item 聚合点
     */
    public void addClusterItem(T item) {
        // The item is not added here; the clustering thread adds it, so it joins mClusterItems in
        // order with any calculation already queued.
        Message message = Message.obtain();
        message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
        message.obj = item;
        mSignClusterHandler.sendMessage(message);
    }

    /**
     * 设置聚合元素的渲染样式
     */
    public void setClusterRenderer(ClusterRender render) {
        // Read each time an icon is built; counts already in mLruCache keep their old icon after a
        // new renderer is set.
        mClusterRender = render;
    }

    private ClusterClickListener<T> mClusterClickListener;

    /**
     * 停止计算线程，移除已添加的Marker并清空缓存
     */
    public synchronized void onDestroy() {
        // The flag is raised first so that a calculation in progress stops at its next item check;
        // then the queues are cleared and both loopers quit.
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerhandler.removeCallbacksAndMessages(null);
        // A HandlerThread can be started only once, so the overlay cannot be reused after this.
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
    }

    /**
     * 初始化线程
     */
    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The scale per pixel changes with zoom, so the metre radius is recomputed before
        // reclustering.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }

    /**
     * 点击事件
     *
     * @param marker 点击的Marker
     * @return true 则表示接口已响应事件，否则返回false
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no listener, every marker click is consumed and the map's default marker behaviour
        // never runs.
        if (mClusterClickListener == null) {
            return true;
        }


        // getMarkerFromCluster and addSingleClusterToMap store the Cluster on the marker; markers
        // without one return false so the map handles them.
        Cluster cluster = (Cluster) marker.getObject();

        if (cluster != null) {
            mClusterClickListener.onClick(marker, cluster.getClusterItems());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将聚合元素添加至地图上
     */
    private synchronized void addClusterToMap(List<Cluster<T>> clusters) {
        //加入动画
        List<Marker> removeMarkers = new CopyOnWriteArrayList<Marker>();
        // The current markers move to a separate list, so mAddMarkers holds only the markers
        // created below while the old ones fade out.
        removeMarkers.addAll(mAddMarkers);
        mAddMarkers.clear();
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        // All fading markers share one listener: the first onAnimationEnd removes every old marker
        // and clears the list, so later calls find it empty.
        MyAnimationListener listener = new MyAnimationListener(removeMarkers);
        for (Marker marker : removeMarkers) {
            marker.setAnimation(animation);
            marker.setAnimationListener(listener);
            marker.startAnimation();
        }
        for (Cluster<T> cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    private synchronized void addSingleClusterToMap(Cluster<T> cluster) {
        Marker marker = getMarkerFromCluster(cluster);
        marker.setObject(cluster);
        mAddMarkers.add(marker);
    }

    /**
     * Public so subclasses can change how a cluster is drawn; addSingleClusterToMap stores the
     * cluster on the returned marker whichever version runs.
     */
    public Marker getMarkerFromCluster(Cluster<T> cluster) {
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        // The anchor places the icon's horizontal center, at 80 percent of its height, on the
        // cluster position; the icon is looked up by item count.
        markerOptions.anchor(0.5f, 0.8f)
                .icon(getBitmapDes(cluster.getClusterCount()))
                .position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        // Every new marker shares the single mADDAnimation instance, which fades from alpha 0 to
        // 1.
        marker.setAnimation(mADDAnimation);
        marker.setObject(cluster);
        marker.startAnimation();
        return marker;
    }

    class MyAnimationListener implements Animation.AnimationListener {
        private List<Marker> mRemoveMarkers;

        MyAnimationListener(List<Marker> removeMarkers) {
            mRemoveMarkers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {
            for (Marker marker : mRemoveMarkers) {
                marker.remove();
            }
            mRemoveMarkers.clear();
        }
    }

    /**
     * 对marker进行聚合
     */
    private void calculateClusters() {
        // Reset here so that a cancel from an earlier request does not stop this run; a request
        // that arrives during the loop sets it back to true.
        mIsCanceled = false;
        mClusters.clear();
        // The visible region is read once, so items are filtered against the view as it was when
        // the run started.
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (T item : mClusterItems) {
            if (mIsCanceled) {
                return;
            }
            LatLng latlng = item.getPosition();
            // With clusterSize 0 every item is considered, with a positive size only items inside
            // the visible bounds, and with a negative size none.
            if (mClusterSize == 0 || (mClusterSize > 0 && visibleBounds.contains(latlng))) {
                // Each item joins the first existing cluster whose center is within
                // mClusterDistance, or else starts a new cluster at its own position, so the
                // result depends on item order.
                Cluster<T> cluster = getCluster(latlng, mClusters);
                if (cluster != null) {
                    cluster.addClusterItem(item);
                } else {
                    cluster = new Cluster<>(latlng);
                    mClusters.add(cluster);
                    cluster.addClusterItem(item);
                }
            }
        }
        // A copy is posted because the next calculation clears mClusters while the marker thread
        // may still be iterating the list it received.
        List<Cluster<T>> clusters = new ArrayList<>();
        clusters.addAll(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // Checked again so that a run cancelled after its loop posts nothing.
        if (mIsCanceled) {
            return;
        }
        mMarkerhandler.sendMessage(message);
    }

    /**
     * 对点进行聚合
     */
    private void assignClusters() {
        // Removing the queued request before posting a new one collapses repeated camera moves
        // into at most one pending calculation, while the flag stops the one already running.
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
        mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
    }

    /**
     * 事件回调处理
     */
    class MarkerHandler extends Handler {
        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;
        static final int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Runs on the addMarker thread; any what value other than ADD_CLUSTER_LIST and
            // ADD_SINGLE_CLUSTER falls to default and is ignored.
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    List<Cluster<T>> clusterList = (List<Cluster<T>>) message.obj;
                    addClusterToMap(clusterList);
                    break;
                case ADD_SINGLE_CLUSTER:
                    Cluster<T> cluster = (Cluster<T>) message.obj;
                    addSingleClusterToMap(cluster);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 单个聚合线程
     */
    class SignClusterHandler extends Handler {
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Runs on the calculateCluster thread, so full recalculations and single additions
            // never run at the same time.
            switch (message.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER:
                    T item = (T) message.obj;
                    mClusterItems.add(item);
                    Log.i("ClusterOverlay", "calculate single cluster");
                    calculateSingleCluster(item);
                    break;

                default:
                    break;
            }
        }
    }

    private void calculateSingleCluster(T item) {
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latlng = item.getPosition();
        // An off-screen item is stored but gets no cluster until a later full calculation includes
        // it; with clusterSize 0, visibility is not checked.
        if (mClusterSize > 0 && !visibleBounds.contains(latlng)) {
            return;
        }
        Cluster<T> cluster = getCluster(latlng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(item);
            Message message = Message.obtain();
            message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
            message.obj = cluster;
            // Any pending update is replaced and the new one is delayed by 5 ms, so a burst of
            // items joining clusters leaves a single queued update message.
            mMarkerhandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
            mMarkerhandler.sendMessageDelayed(message, 5);
        } else {
            cluster = new Cluster<>(latlng);
            mClusters.add(cluster);
            cluster.addClusterItem(item);
            Message message = Message.obtain();
            message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
            message.obj = cluster;
            mMarkerhandler.sendMessage(message);
        }
    }

    /**
     * 判断cluster是否包含了聚合元素
     */
    private Cluster<T> getCluster(LatLng clusterLatLng, List<Cluster<T>> clusters) {
        // calculateLineDistance returns metres, so it compares directly with mClusterDistance;
        // clusters are tried in list order and the first match wins.
        for (Cluster<T> cluster : clusters) {
            LatLng centerLatLng = cluster.getCenterLatLng();
            if (AMapUtils.calculateLineDistance(clusterLatLng, centerLatLng) < mClusterDistance &&
                    mAMap.getCameraPosition().zoom < zoom) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * 获取每个聚合点的绘制样式
     */
    private BitmapDescriptor getBitmapDes(int num) {
        // Icons are keyed by count alone, so all clusters of the same size share one descriptor.
        BitmapDescriptor bitmapDescriptor = mLruCache.get(num);
        if (bitmapDescriptor == null) {
            // 设置气泡颜色在此处修改
            TextView textView = new TextView(mContext);
            // A single item shows only the background with no number; a count above 1 shows the
            // count as text.
            if (num > 1) {
                String tile = String.valueOf(num);
                textView.setText(tile);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


            // The renderer's drawable is used when it returns one for this count; otherwise the
            // default green marker image is used.
            if (mClusterRender != null && mClusterRender.getDrawAble(num) != null) {
                textView.setBackgroundDrawable(mClusterRender.getDrawAble(num));
            } else {
                textView.setBackgroundResource(R.mipmap.ic_marker_green);
            }
            bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
            mLruCache.put(num, bitmapDescriptor);
        }

        return bitmapDescriptor;
    }

    protected void updateCluster(Cluster<T> cluster) {
        // Replaces only the icon, using the cached descriptor for the cluster's current count.
        Marker marker = cluster.getMarker();
        marker.setIcon(getBitmapDes(cluster.getClusterCount()));
    }

}

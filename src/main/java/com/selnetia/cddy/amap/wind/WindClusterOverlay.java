/*
 * Builds the map marker icon for each wind item in a clustered AMap overlay. getBitmapDes picks a
 * PNG under the assets wind folder by speed level and warning threshold, and
 * getImageFromAssetsFile decodes it. rotateBitmap then turns it by the wind direction, and
 * getMarkerView places it in an inflated layout that BitmapDescriptorFactory.fromView renders into
 * the marker image. The AssetManager is taken from the context once, in the constructor.
 */
package com.selnetia.cddy.amap.wind;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.ElementClusterOverlay;
import com.selnetia.cddy.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WindClusterOverlay extends ElementClusterOverlay<WindElementItem> {

    /**
     * Speeds at or above this value use the warn icon folder and lower ones use normal, so 8.0
     * goes to warn and 7.9 to normal.
     */
    private static final float WARN_WIND_SPEED = 8.0f;
    private AssetManager assetManager;

    public WindClusterOverlay(AMap amap, List<WindElementItem> elementItems, int clusterSize, Context context) {
        super(amap, elementItems, clusterSize, context);
        assetManager = context.getAssets();
    }

    @Override
    protected BitmapDescriptor getBitmapDes(WindElementItem elementItem) {

        String path = "";
        String warn = "";
        // The level becomes the file name, so every level Utils.getWindBarLevel can return needs a
        // PNG in both folders; speed 9.5 at level 3 would give wind/warn/3.png.
        int windBarLevel = Utils.getWindBarLevel(elementItem.getWindSpeed());
        if (elementItem.getWindSpeed() >= WARN_WIND_SPEED) {
            warn = "warn/";
        } else {
            warn = "normal/";
        }
        path = "wind/" + warn + windBarLevel + ".png";

        // 读取assets目录下的图片
        Bitmap bitmap = getImageFromAssetsFile(path);
        // A missing asset leaves bitmap null, rotateBitmap passes the null through, and
        // getMarkerView then leaves the layout's ImageView unchanged.
        bitmap = rotateBitmap(bitmap, elementItem.getWindDirection());
        View markerView = getMarkerView(bitmap);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        return descriptor;
    }

    private View getMarkerView(Bitmap overlay) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wind_marker, null);
        ImageView imageView = view.findViewById(R.id.iv_wind);
        if (overlay != null) {
            imageView.setImageBitmap(overlay);
        }
        return view;
    }

    /**
     * alpha is taken as degrees, positive clockwise; for angles that are not multiples of 90 the
     * result is larger than the source so the rotated corners fit.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap may return the source object itself, and recycling it in that case would
        // destroy the bitmap being returned.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is printed, not
     * thrown.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = assetManager;
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

}
